/*
 * Shows a screen whose button opens a NativeAdDialogFragment, built with two ad unit strings and a
 * callback that shows a long toast.
 */
package com.valnenix.gun_mod

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.valnenix.gun_mod.databinding.ExampleScreenBinding
import com.valnenix.gun_mod.views.ads.NativeAdDialogFragment

class ExampleActivity : AppCompatActivity() {

    private var viewSet = false

    private lateinit var binding: ExampleScreenBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ExampleScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)


        binding.button.setOnClickListener {

            presentNativeDialogAndThen {
                Toast.makeText(this, "Okay you passed!", Toast.LENGTH_LONG).show()
            }
        }

    }

    /**
     * A new dialog is built on each call. The callback is passed to the dialog as is, so the
     * dialog decides when it runs.
     */
    private fun presentNativeDialogAndThen(andThen: () -> Unit) {
        NativeAdDialogFragment(
            this,
            "ca-app-pub-0000000000000000/0000000001",
            "ca-app-pub-0000000000000000/0000000002",
            andThen
        ).show(supportFragmentManager, "")
    }

}
