package com.bravaren.v1.ui.activity

import android.os.Bundle
import com.bravaren.v2.feature.imprintandlegal.presentation.fragment.ImprintAndLegalFragment
import com.renrilor.android.presentation.activity.BaseTrackingActivity

class ImprintAndLegalActivity : BaseTrackingActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // After recreation the restored fragment is replaced by a new instance.
        supportFragmentManager
            .beginTransaction()
            .replace(android.R.id.content, ImprintAndLegalFragment())
            .commit()
    }
}
