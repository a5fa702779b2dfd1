/*
 * Provides the activity shell for the word list: it sets the act_skill layout and adds a
 * WordListFragment into fm_container on first creation.
 */
package com.prirador.guide.act

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.prirador.guide.R

class WordsAct : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_skill)
        // A recreated activity keeps the fragment the manager restores.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fm_container, WordListFragment())
                .commit()
        }
    }
}
