/*
 * Holds a nullable mutable list of ElItem title and content pairs.
 */
package com.prirador.guide.model

data class ElIData(@JvmField var data: MutableList<ElItem>?)
