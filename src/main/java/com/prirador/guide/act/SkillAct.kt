package com.prirador.guide.act

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.prirador.guide.R

class SkillAct : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_skill)
        // The fragment is added on the first create only; a recreated activity keeps the
        // SkillFragment the manager restores.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.fm_container, SkillFragment()).commit()
        }
    }
}
