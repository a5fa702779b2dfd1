/*
 * Hosts five tab fragments behind a bottom navigation bar and keeps only the selected one visible.
 * onCreate wires the bar, builds the fragment list, shows index 0, and then initializes the
 * analytics SDK. Every tab change goes through the bar's listener to setFragmentPosition, whether
 * it comes from a tap or from setPos and selectTab. That method hides the fragment at lastIndex
 * and shows the chosen one. Back presses bring up an interstitial ad and an exit dialog, and
 * native express ad callbacks render the first ad returned.
 */
package com.prirador.guide.act

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Vibrator
import android.view.MenuItem
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment

import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.umeng.commonsdk.UMConfigure
import com.prirador.guide.R
import com.prirador.guide.ad.AdSdk
import com.prirador.guide.main.DailyFragment
import com.prirador.guide.main.HomeFragmentV9
import com.prirador.guide.main.MineFragment
import com.prirador.guide.model.CacheFile
import com.prirador.guide.model.CacheFileDao

import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

import org.greenrobot.eventbus.EventBus

class MainActivity : BaseActivity(), TTAdNative.NativeExpressAdListener {
    /**
     * List indexes match the bar's items: menu1 is index 0 through menu5 at index 4, so the order
     * used in initData must stay in step with the listener.
     */
    private val mFragments: MutableList<Fragment> = ArrayList()
    /**
     * Index of the fragment now shown, which setFragmentPosition hides before switching; it starts
     * at 0 to match the first tab shown by initData.
     */
    private var lastIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        initBottomNavigation()
        initData()
        UMConfigure.init(
            this, "YOUR_UMENG_APP_KEY", "huawei作业精灵吧", UMConfigure.DEVICE_TYPE_PHONE, null
        )
    }

    private var vibrating = false//震动中
    private lateinit var vibrator: Vibrator
    var isGrant = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Stores the file's absolute path, the current time as text and type 1 in the cache table,
     * then posts a RefreshEvent so subscribers can reload.
     */
    private fun saveFile(file: File) {
        val cacheFile = CacheFile()
        cacheFile.filePath = file.absolutePath
        cacheFile.time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
        cacheFile.type = 1
        CacheFileDao(this).add(cacheFile)
        EventBus.getDefault().post(RefreshEvent())
    }

    private fun initData() {
        // Fragments the manager already holds (after a recreation) are removed before five new
        // instances are built, so the list always starts from a fresh set.
        if (supportFragmentManager.fragments.size > 0) {
            val fragments = supportFragmentManager.fragments
            for (fragment in fragments) {
                supportFragmentManager.beginTransaction().remove(fragment).commit()
            }
        }
        mFragments.clear()
        mFragments.add(HomeFragmentV9())
        mFragments.add(VideoTechFragment())
        mFragments.add(DailyFragment())
        mFragments.add(HistoryFragment())
        mFragments.add(MineFragment())
        setFragmentPosition(0)
    }

    /**
     * Back never calls super, so the activity closes only through the dialog's exit action.
     */
    override fun onBackPressed() {
        showInterstitialAdWhenExit()//插屏广告
    }

    private fun showInterstitialAdWhenExit() {
         AdSdk.getInstance().showInterAd(this)
        val builder = QMUIDialog.MessageDialogBuilder(this)
        builder.setMessage("是否要退出当前应用？")
            .addAction(QMUIDialogAction("取消") { dialog: QMUIDialog?, index: Int -> dialog!!.dismiss() })
            .addAction(QMUIDialogAction("退出") { dialog: QMUIDialog?, index: Int ->
                dialog!!.dismiss()
                // Finishing is requested first, and the process is ended 500 ms later through a
                // main-thread handler; the cancel action leaves the app running.
                ActivityCompat.finishAfterTransition(this)
                Handler().postDelayed({ System.exit(0) }, 500)
            }).create().show()
    }

    private fun initBottomNavigation() {
        findViewById<BottomNavigationView>(R.id.nav_bar).setLabelVisibilityMode(NavigationBarView.LABEL_VISIBILITY_LABELED)
        findViewById<BottomNavigationView>(R.id.nav_bar).setOnNavigationItemSelectedListener { item: MenuItem ->
            when (item.itemId) {
                R.id.menu1 -> setFragmentPosition(0)
                R.id.menu2 -> setFragmentPosition(1)
                R.id.menu3 -> setFragmentPosition(2)
                R.id.menu4 -> setFragmentPosition(3)
                R.id.menu5 -> setFragmentPosition(4)
            }
            // Returning true lets the bar mark the item as selected, even for an id that matches
            // no branch.
            true
        }
    }

    /**
     * Example: moving from tab 0 to tab 2 hides index 0, adds index 2 to fragment_content on its
     * first visit, shows it and sets lastIndex to 2. On the first call from initData both indexes
     * are 0, so one fragment is hidden, added and shown in the same transaction and ends up
     * visible.
     */
    private fun setFragmentPosition(position: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        val fragment: Fragment = mFragments[position]
        val lastFragment: Fragment = mFragments[lastIndex]
        lastIndex = position
        transaction.hide(lastFragment)
        // Only fragments not yet attached are added, so later visits just toggle visibility and
        // keep their views.
        if (!fragment.isAdded) {
            supportFragmentManager.beginTransaction().remove(fragment).commit()
            transaction.add(R.id.fragment_content, fragment)
        }
        transaction.show(fragment)
        transaction.commitAllowingStateLoss()
    }

    /**
     * Setting selectedItemId fires the bar's listener, which performs the actual switch; positions
     * outside 0 to 4 do nothing.
     */
    fun setPos(position: Int) {
        when (position) {
            0 -> findViewById<BottomNavigationView>(R.id.nav_bar).selectedItemId = R.id.menu1
            1 -> findViewById<BottomNavigationView>(R.id.nav_bar).selectedItemId = R.id.menu2
            2 -> findViewById<BottomNavigationView>(R.id.nav_bar).selectedItemId = R.id.menu3
            3 -> findViewById<BottomNavigationView>(R.id.nav_bar).selectedItemId = R.id.menu4
            4 -> findViewById<BottomNavigationView>(R.id.nav_bar).selectedItemId = R.id.menu5
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Only the first ad of a non-empty list is used; render starts at the end, and the ad is shown
     * from onRenderSuccess, so a failed render shows nothing.
     */
    override fun onNativeExpressAdLoad(list: MutableList<TTNativeExpressAd>?) {
        if (list != null && list.size > 0) {
            val ad: TTNativeExpressAd = list[0]
            ad.setExpressInteractionListener(object : TTNativeExpressAd.AdInteractionListener {
                override fun onRenderSuccess(view: View, width: Float, height: Float) {
                    ad.showInteractionExpressAd(this@MainActivity)
                }

                override fun onAdClicked(view: View, type: Int) {
                }

                override fun onAdDismiss() {
                }

                override fun onAdShow(view: View, type: Int) {
                }

                override fun onRenderFail(view: View, message: String, code: Int) {
                }
            })
            ad.render()
        }
    }

    /**
     * Load errors are ignored, with no retry.
     */
    override fun onError(code: Int, message: String?) {

    }

    /**
     * Works like setPos but handles only positions 0 to 2; any other value leaves the selection
     * unchanged.
     */
    fun selectTab(i: Int) {
        when (i) {
            0 -> findViewById<BottomNavigationView>(R.id.nav_bar).selectedItemId = R.id.menu1
            1 -> findViewById<BottomNavigationView>(R.id.nav_bar).selectedItemId = R.id.menu2
            2 -> findViewById<BottomNavigationView>(R.id.nav_bar).selectedItemId = R.id.menu3
        }
    }
}
