/*
 * Hosts EdNewsFragment in the fm_container of the act_skill layout.
 */
package com.prirador.guide.act

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.prirador.guide.R
import com.prirador.guide.news.EdNewsFragment

class EdAct : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_skill)
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack two copies.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.fm_container, EdNewsFragment()).commit()
        }
    }
}
