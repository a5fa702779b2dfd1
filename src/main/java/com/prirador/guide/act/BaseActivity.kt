/*
 * An empty, open AppCompatActivity subclass that other activities can extend.
 */
package com.prirador.guide.act

import androidx.appcompat.app.AppCompatActivity

open class BaseActivity : AppCompatActivity()
