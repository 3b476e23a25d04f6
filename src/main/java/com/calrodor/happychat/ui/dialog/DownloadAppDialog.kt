package com.calrodor.happychat.ui.dialog

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.calrodor.happychat.R

/**
 * Offers the new version at the "url" argument; the button opens it in a browser.
 */
class DownloadAppDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val url = requireArguments().getString("url")
        return AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.download_tips) + "\n" + url)
            .setPositiveButton(R.string.download) { _, _ ->
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
            .create()
    }
}
