/*
 * Holds a nullable mutable list of KeyKonItem entries, exposed as a field.
 */
package com.prirador.guide.model

data class KonKeyData(@JvmField var data: MutableList<KeyKonItem>?)
