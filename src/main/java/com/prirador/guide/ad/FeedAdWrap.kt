/*
 * Pairs an ad object of any kind with an integer type tag.
 */
package com.prirador.guide.ad

data class FeedAdWrap(var type: Int, var ad: Any)
