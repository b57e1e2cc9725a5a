/*
 * Robolectric tests of the main screen: each test launches MainActivity through the package's
 * launch intent, then checks that each of its three buttons starts the matching screen, and that
 * the permission request made at start-up with code 777 is answered by a toast saying whether it
 * was granted.
 */
package ru.beldezo.stickerapp

import android.Manifest
import android.content.pm.PackageManager
import android.widget.Button
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.beldezo.stickerapp.create_sticker.CreateStickerActivity
import ru.beldezo.stickerapp.create_sticker_pack.CreateStickerPackActivity
import ru.beldezo.stickerapp.share_sticker_pack.ShareStickerPackActivity

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Resolving the launch intent first makes the test fail if the manifest's launcher entry stops
     * pointing at MainActivity; setup() carries the activity through create, start and resume.
     */
    private fun start(): MainActivity {
        val launch = app().packageManager.getLaunchIntentForPackage(app().packageName)!!
        assertEquals(MainActivity::class.java.name, launch.component!!.className)
        return Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
    }

    @Test
    fun eachButtonOpensItsScreen() {
        val activity = start()
        mapOf(
            R.id.btnCreateSticker to CreateStickerActivity::class.java,
            R.id.btnCreateStickerPack to CreateStickerPackActivity::class.java,
            R.id.btnShareStickerPack to ShareStickerPackActivity::class.java
        ).forEach { (button, screen) ->
            activity.findViewById<Button>(button).performClick()
            // nextStartedActivity removes and returns the oldest started intent, so each click is
            // checked against the intent it started.
            assertEquals(screen.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun theStoragePermissionIsAskedForAndItsAnswerShown() {
        val activity = start()
        assertEquals(777, shadowOf(activity).lastRequestedPermission.requestCode)
        activity.onRequestPermissionsResult(
            777, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals("permission granted (true)", ShadowToast.getTextOfLatestToast())
        // An answer with no permissions and no results must be reported as not granted.
        activity.onRequestPermissionsResult(777, arrayOf(), intArrayOf())
        assertEquals("permission granted (false)", ShadowToast.getTextOfLatestToast())
    }
}
