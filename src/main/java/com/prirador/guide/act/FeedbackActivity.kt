/*
 * Collects free-text feedback, posts it as the form field "content", and closes the screen once
 * the post succeeds.
 */
package com.prirador.guide.act

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.luck.picture.lib.tools.ToastUtils
import com.qmuiteam.qmui.widget.QMUITopBar
import com.prirador.guide.R
import com.prirador.guide.ad.AdConst
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import rxhttp.wrapper.param.RxHttp

class FeedbackActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_feedback)
        findViewById<QMUITopBar>(R.id.top_bar).apply {
            addLeftBackImageButton().apply {
                setImageResource(R.drawable.back)
                setOnClickListener { finish() }
            }
            setTitle("意见反馈")
        }
        findViewById<Button>(R.id.btn_submit).setOnClickListener {
            val text = findViewById<EditText>(R.id.et_content).text.toString()
            // Blank or whitespace-only input stops here with a toast and sends nothing.
            if (text.isBlank()) {
                ToastUtils.s(this, "请输入反馈内容")
                return@setOnClickListener
            }
            // The feedback address keeps the part of AdConst.AD_URL before the first "/app/" and
            // appends "/app/feedback", so a base ending in /app/x becomes the same host with
            // /app/feedback.
            val url = AdConst.AD_URL.substring(0, AdConst.AD_URL.indexOf("/app/")) + "/app/feedback"
            // The reply body is ignored; observeOn moves both outcomes to the main thread, where
            // the toasts and finish must run.
            RxHttp.postForm(url).add("content", text).asString()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    ToastUtils.s(this, "提交成功，感谢反馈")
                    finish()
                }, {
                    ToastUtils.s(this, "提交失败，请稍后重试")
                })
        }
    }
}
