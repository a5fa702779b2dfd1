/*
 * Shows the history table in a RecyclerView: each load reads all CacheFile rows through
 * CacheFileDao and hands them to HistoryAdapter, which binds each row through
 * HistoryHolder.setData. The fragment listens on the default EventBus while its view exists, so a
 * record added elsewhere, such as a new picture search, appears without reopening the tab.
 */
package com.prirador.guide.act

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirador.guide.R
import com.prirador.guide.model.CacheFile
import com.prirador.guide.model.CacheFileDao
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Lists the cached files newest first and reloads on every RefreshEvent.
 */
class HistoryFragment : Fragment() {

    private val adapter = HistoryAdapter()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_history, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.history_list).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.history_list).adapter = adapter
        // Registration is paired with the unregister in onDestroyView, so events arrive only while
        // the list view exists.
        EventBus.getDefault().register(this)
        loadData()
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefresh(event: RefreshEvent) {
        loadData()
    }

    private fun loadData() {
        // The query runs synchronously on the main thread; the whole list is replaced and redrawn
        // each time, so an empty table just shows no rows.
        adapter.files = CacheFileDao(requireContext()).queryAllNewestFirst()
        adapter.notifyDataSetChanged()
    }

    class HistoryAdapter : RecyclerView.Adapter<HistoryHolder>() {
        /**
         * Starts empty, so binding before the first load shows nothing.
         */
        var files: List<CacheFile> = ArrayList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryHolder {
            return HistoryHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_history, parent, false)
            )
        }

        override fun onBindViewHolder(holder: HistoryHolder, position: Int) {
            holder.setData(files[position])
        }

        override fun getItemCount(): Int = files.size
    }
}
