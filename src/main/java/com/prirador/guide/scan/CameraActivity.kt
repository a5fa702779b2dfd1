/*
 * The target file is named from the current time in milliseconds under the app's external Pictures
 * directory, and its path survives recreation through the saved state, so onActivityResult can
 * still pass it on. The activity sets no layout and finishes once the camera returns.
 */
package com.prirador.guide.scan

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import com.luck.picture.lib.tools.ToastUtils
import java.io.File

/**
 * Takes one photo with the system camera into app storage and opens SearchResultActivity with it.
 */
class CameraActivity : AppCompatActivity() {

    companion object {
        private const val REQUEST_CAMERA = 1
        private const val PHOTO_PATH = "photo_path"
    }

    private var photoPath: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated activity keeps waiting for the camera it already started.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString(PHOTO_PATH)
            return
        }
        val file = File(
            getExternalFilesDir(Environment.DIRECTORY_PICTURES),
            "${System.currentTimeMillis()}.jpg"
        )
        photoPath = file.absolutePath
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The camera writes straight into the file through a content uri from FileProvider; the
        // authority string has to match a provider declared for the app, or getUriForFile throws.
        intent.putExtra(
            MediaStore.EXTRA_OUTPUT,
            FileProvider.getUriForFile(this, "com.prirador.guide.fileprovider", file)
        )
        // Grants the camera app write access to that uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        try {
            startActivityForResult(intent, REQUEST_CAMERA)
        } catch (e: ActivityNotFoundException) {
            ToastUtils.s(this, "未找到相机应用")
            finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(PHOTO_PATH, photoPath)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled capture, or any other request code, just closes the activity without a
        // search.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            startActivity(Intent(this, SearchResultActivity::class.java).apply {
                putExtra("search_pic_path", photoPath)
            })
        }
        finish()
    }
}
