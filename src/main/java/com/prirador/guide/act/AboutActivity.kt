/*
 * Shows the about screen: a top bar whose back button closes the activity, and a text view that
 * puts a version label before whatever AppUtils.getVersionName returns for this context.
 */
package com.prirador.guide.act

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.qmuiteam.qmui.widget.QMUITopBar
import com.prirador.guide.R
import com.prirador.guide.utils.AppUtils

class AboutActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_about)
        findViewById<QMUITopBar>(R.id.top_bar).apply {
            addLeftBackImageButton().apply {
                setImageResource(R.drawable.back)
                setOnClickListener { finish() }
            }
            setTitle("关于我们")
        }
        findViewById<TextView>(R.id.tv_version).text = "版本号：" + AppUtils.getVersionName(this)
    }
}
