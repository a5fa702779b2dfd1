/*
 * A title, link and date, all nullable, with data-class equality.
 */
package com.prirador.guide.model

data class KeyKonItem(var title: String?, var link: String?, var date: String?)
