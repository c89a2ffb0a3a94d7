/*
 * Lists the two sign-in kinds that TenantsRepository.switchCompany accepts; getEntries returns one
 * list built once from values().
 */
package com.evrinex.core.multitenancy.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AuthType {
    SAML,
    LOGIN;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
