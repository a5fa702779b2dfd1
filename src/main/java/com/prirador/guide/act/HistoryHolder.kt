/*
 * Shows one cached history entry in a RecyclerView row and wires its gestures. setData fills the
 * row with the entry's path, its time and an image loaded from the file on disk. A long press asks
 * for confirmation, then deletes the entry through CacheFileDao and posts a RefreshEvent on
 * EventBus so a subscriber can reload the list. A tap opens SearchResultActivity for type 0
 * entries only when the file still exists, and otherwise shows a toast.
 */
package com.prirador.guide.act

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.luck.picture.lib.tools.ToastUtils
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.prirador.guide.R
import com.prirador.guide.model.CacheFile
import com.prirador.guide.model.CacheFileDao
import com.prirador.guide.scan.SearchResultActivity
import org.greenrobot.eventbus.EventBus
import java.io.File

class HistoryHolder(var view: View) : RecyclerView.ViewHolder(view) {

    fun setData(file: CacheFile?) {
        val tvTitle = view.findViewById<TextView>(R.id.tv_file_name)
        tvTitle.text = file?.filePath
        val tvTime = view.findViewById<TextView>(R.id.tv_time)
        tvTime.text = file?.time
        Glide.with(view).load(File(file?.filePath)).into(view.findViewById<ImageView>(R.id.iv_cover))
        // Listeners are replaced on every bind, so a recycled holder always acts on the entry it
        // currently shows.
        view.setOnLongClickListener {
            val builder = QMUIDialog.MessageDialogBuilder(view.context)
            builder.setMessage("是否删除这条记录？")
            builder.addAction(QMUIDialogAction("取消",
                    QMUIDialogAction.ActionListener { dialog, _ -> dialog.dismiss() }))
            builder.addAction(QMUIDialogAction("删除",
                    QMUIDialogAction.ActionListener { dialog, _ ->
                        val dao = CacheFileDao(view.context)
                        dao.delete(file)
                        // The adapter's data is not changed here, so the row only disappears once
                        // a RefreshEvent subscriber reloads the list.
                        EventBus.getDefault().post(RefreshEvent())
                        dialog.dismiss()
                    }))
            builder.create().show()
            // Returning true consumes the long press, so the click listener does not also fire.
            true
        }
        view.setOnClickListener {
            if (File(file?.filePath).exists()) {
                // only type 0 entries open the search result page
                if (file != null && file.type == 0) {
                    val intent = Intent(view.context, SearchResultActivity::class.java)
                    // The extra is keyed as a path but carries the entry's id, so the receiving
                    // screen must look the record up by id.
                    intent.putExtra("search_pic_path", file.id)
                    view.context.startActivity(intent)
                }
            } else {
                ToastUtils.s(view.context, "缓存文件背删除")
            }
        }
    }
}
