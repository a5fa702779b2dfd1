/*
 * Holds one app-wide TTAdNative, replaced whenever a NewsCellFragment view is created.
 */
@file:JvmName("NewsCellFragmentKt")

package com.prirador.guide.news

import com.bytedance.sdk.openadsdk.TTAdNative

var mTTAdNative: TTAdNative? = null
