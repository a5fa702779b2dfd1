package com.prirador.guide.act

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.prirador.guide.R

class SkillAct : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_skill)
        // The fragment is added on every create, so a recreated activity gets a fresh
        // SkillFragment.
        supportFragmentManager.beginTransaction().add(R.id.fm_container, SkillFragment()).commit()
    }
}
