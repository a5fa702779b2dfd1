/*
 * Hosts LearnFragment in fm_container as the screen's only content.
 */
package com.prirador.guide.act

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.prirador.guide.R

class LearnAct : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_skill)
        // After recreation the fragment manager restores the existing fragment, so adding another
        // would duplicate it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.fm_container, LearnFragment()).commit()
        }
    }
}
