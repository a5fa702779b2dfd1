/*
 * Shows seven days of daily entries in a ViewPager2, from today back to six days ago. Each entry
 * is fetched from the dsapi endpoint. loadData fetches one date, appends the result to the adapter
 * on the main thread, then requests the next earlier date until seven entries exist. All
 * subscriptions go into one CompositeDisposable, which is cleared when the view is destroyed.
 */
package com.prirador.guide.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.prirador.guide.R
import com.prirador.guide.model.DailyInfo

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

import rxhttp.wrapper.param.RxHttp

class DailyFragment : Fragment() {
    var adapter: DailyAdapter? = null
    private val disposables = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_daily, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The fetch starts before the adapter exists. Its result is delivered on the main thread,
        // so it arrives after this method has assigned the adapter.
        loadData(0)
        adapter = DailyAdapter(ArrayList())
        requireView().findViewById<ViewPager2>(R.id.daily_vp).adapter = adapter
    }

    /**
     * Returns today's date moved back by offset whole days. For example, offset 2 subtracts 2 ×
     * 86,400,000 ms. The arithmetic is done in Int, which is enough for the offsets 0 to 6 used
     * here.
     */
    private fun getDateOffset(offset: Int): String {
        val currentTime = System.currentTimeMillis()
        val oneDayTimeInMillis = 24 * 60 * 60 * 1000
        val newTime: Date = Date(currentTime - offset * oneDayTimeInMillis)
        val format = SimpleDateFormat("yyyy-MM-dd")
        return format.format(newTime)

    }

    private fun loadData(offset: Int) {
        RxHttp.get("http://open.iciba.com/dsapi/?date=" + getDateOffset(offset))
            .asClass(DailyInfo::class.java).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                adapter?.addData(it)
                // The next offset is the current count of entries, so counts 1 to 6 request days 1
                // to 6 back in turn. The chain stops at 7 entries, and a failed request also ends
                // it.
                if ((adapter?.data!!).size < 7) {
                    loadData((adapter?.data)!!.size)
                }
            }, { it.printStackTrace() }).let(disposables::add)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing stops any request still in flight, so no callback adds data to a destroyed
        // view.
        disposables.clear()
    }
}
