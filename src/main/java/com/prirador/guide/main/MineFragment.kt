/*
 * Drives a settings screen: after fragment_mine is inflated, it sets the app name text and
 * attaches an action to each menu row. Some rows open another activity (about, feedback, or
 * WebPage with the privacy link), and one shows a share chooser. The cache-clear and update rows
 * show a loading dialog and dismiss it through a Handler post delayed by 500 ms. The cache-clear
 * row also empties the cache_file_info table, resets its autoincrement counter and posts a
 * RefreshEvent on the default EventBus so that subscribers can reload.
 */
package com.prirador.guide.main

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.j256.ormlite.dao.Dao
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.prirador.guide.R
import com.prirador.guide.act.AboutActivity
import com.prirador.guide.act.FeedbackActivity
import com.prirador.guide.act.RefreshEvent
import com.prirador.guide.act.WebPage
import com.prirador.guide.model.CacheFile
import com.prirador.guide.model.DatabaseHelp
import com.prirador.guide.utils.UrlConst

import org.greenrobot.eventbus.EventBus

class MineFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_mine, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lookups in initView use requireView, so they are made only after the view exists.
        initView()
    }

    private fun initView() {
        val appName: TextView = requireView().findViewById(R.id.tv_app_name)
        appName.text = "作业精灵吧"

        val itemAbout: LinearLayout = requireView().findViewById(R.id.item_about)
        itemAbout.setOnClickListener {
            startActivity(Intent(activity, AboutActivity::class.java))
        }

        val itemPrivacy: LinearLayout = requireView().findViewById(R.id.item_privacy)
        itemPrivacy.setOnClickListener {
            startActivity(Intent(activity, WebPage::class.java).apply {
                putExtra("data:title", "用户协议与隐私与政策")
                // No data:is_data flag is set here, so data:link carries whatever
                // UrlConst.getAppPrivacy returns.
                putExtra("data:link", UrlConst.getAppPrivacy())
            })
        }

        val itemFeedback: LinearLayout = requireView().findViewById(R.id.item_feedback)
        itemFeedback.setOnClickListener {
            startActivity(Intent(activity, FeedbackActivity::class.java))
        }

        val itemClean: LinearLayout = requireView().findViewById(R.id.item_clean)
        itemClean.setOnClickListener {
            val builder: QMUITipDialog.Builder =
                QMUITipDialog.Builder(activity)
            builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("清理中...")
            val qmuiTipDialog = builder.create()
            qmuiTipDialog.show()
            // The delete and the counter reset run synchronously on the main thread before the
            // delay starts, so the 500 ms only keeps the spinner visible.
            val dao: Dao<CacheFile, Any> = DatabaseHelp.getHelp(context).getDao(
                CacheFile::class.java
            )
            dao.executeRaw("delete from cache_file_info")
            // After the table is emptied, resetting seq in sqlite_sequence makes the next
            // AUTOINCREMENT id for cache_file_info start again at 1.
            dao.executeRaw("update sqlite_sequence SET seq = 0 where name ='cache_file_info'")
            // Handler() with no looper argument binds to the calling thread's looper, which here
            // is the main thread handling the click.
            Handler().postDelayed({
                qmuiTipDialog.dismiss()
                // The fragment may have left its activity within the delay; then no toast is shown.
                activity?.let { Toast.makeText(it, "清理成功", Toast.LENGTH_LONG).show() }
                // The event is posted after the dismiss, and it is sent even when the fragment has
                // already left its activity.
                EventBus.getDefault().post(RefreshEvent())
            }, 500)
        }

        val itemUpdate: LinearLayout = requireView().findViewById(R.id.item_update)
        itemUpdate.setOnClickListener {
            val builder = QMUITipDialog.Builder(activity)
            builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("检查中...")
            val qmuiTipDialog = builder.create()
            qmuiTipDialog.show()
            // The check is just this fixed delay: no result is consulted, and the same message is
            // always shown.
            Handler().postDelayed({
                qmuiTipDialog.dismiss()
                activity?.let { Toast.makeText(it, "当前为最新版本", Toast.LENGTH_LONG).show() }
            }, 500)
        }

        val itemShare: LinearLayout = requireView().findViewById(R.id.item_share)
        itemShare.setOnClickListener {
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.type = "text/plain"
            intent.putExtra(
                Intent.EXTRA_TEXT,
                "应用市场搜索《作业精灵吧》下载体验"
            )
            // createChooser makes the system show an app picker titled with the given text on
            // every tap, instead of going straight to a default share target.
            startActivity(Intent.createChooser(intent, "应用分享"))
        }
    }
}
