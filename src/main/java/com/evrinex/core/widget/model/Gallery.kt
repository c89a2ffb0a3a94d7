/*
 * Wraps gallery files in a mutable ArrayList; GalleryWidgetData holds one.
 */
package com.evrinex.core.widget.model

data class Gallery(val items: ArrayList<GalleryFile>)
