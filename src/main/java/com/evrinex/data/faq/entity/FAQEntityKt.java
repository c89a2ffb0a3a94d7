/*
 * Maps FAQ entities to core FAQ models.
 */
package com.evrinex.data.faq.entity;

import com.evrinex.core.faq.model.FAQ;

import java.util.ArrayList;
import java.util.List;

public final class FAQEntityKt {
    public static final List<FAQ> toModelList(List<FAQEntity> entities) {
        List<FAQ> models = new ArrayList<>();
        // A null input yields a new empty list, so the result is never null.
        if (entities != null) {
            for (FAQEntity faqEntity : entities) {
                models.add(faqEntity.toModel());
            }
        }
        return models;
    }
}
