/*
 * A title and content pair, both nullable, with data-class equality.
 */
package com.prirador.guide.model

data class ElItem(var title: String?, var content: String?)
