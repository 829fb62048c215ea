/*
 * Drives the FCM callbacks of MessagingService under Robolectric and checks what reaches the
 * shadow NotificationManager. A message carrying "_k" lands on Klaviyo's channel, and other
 * messages go to the app's fallback channel with a tap intent to MainActivity. A failed picture
 * download still shows the text. A new token goes to the enabled integrations and to preferences,
 * and a Cordial image message is built with a big picture. Tests load integrations through
 * IntegrationHelper and rerun the application's onCreate to apply them, and tearDown empties the
 * list again.
 */
package co.belvirex.app.utils.services

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import androidx.core.app.NotificationCompat
import co.belvirex.app.BelvirexBaseApplication
import co.belvirex.app.MainActivity
import co.belvirex.app.models.settings.integrations.IntegrationHelper
import co.belvirex.app.utils.helpers.PreferencesHelper
import com.android.ometriasdk.core.Ometria
import com.cordial.api.CordialApi
import com.cordial.feature.notification.CordialNotification
import com.google.firebase.messaging.RemoteMessage
import com.klaviyo.analytics.Klaviyo
import com.klaviyo.pushFcm.KlaviyoNotification
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
class MessagingServiceTest {

    private val application = RuntimeEnvironment.getApplication()
    /**
     * The shadow exposes allNotifications, listing everything posted in this test's application.
     */
    private val notifications = shadowOf(application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
    /**
     * The service is created but not bound, and the tests call its callbacks directly.
     */
    private val service = Robolectric.buildService(MessagingService::class.java).create().get()

    init {
        // Posting notifications needs this runtime permission on recent Android versions; without
        // it nothing would be posted to check.
        shadowOf(application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    /**
     * Builds a data-only FCM message with no notification part, so the service itself decides how
     * to show it.
     */
    private fun message(vararg data: Pair<String, String>) = RemoteMessage.Builder("app@fcm").setData(mapOf(*data)).build()

    @After
    fun tearDown() {
        IntegrationHelper.load("[]")
    }

    @Test
    fun `a vendor's message is shown by that vendor, not by the app`() {
        // The "_k" key is what sends this message to Klaviyo, which still takes the title from the
        // data.
        service.onMessageReceived(message("_k" to "k1", "title" to "Sale", "body" to "Today"))

        val posted = notifications.allNotifications.single()
        assertEquals(KlaviyoNotification.CHANNEL_ID, posted.channelId)
        assertEquals("Sale", posted.extras.getString(NotificationCompat.EXTRA_TITLE))
    }

    @Test
    fun `the app shows any other message, and a tap opens MainActivity with its data`() {
        service.onMessageReceived(message("type" to "promo", "title" to "Hello", "body" to "New in", "collection" to "c1"))

        val posted = notifications.allNotifications.single()
        // A message that no vendor claims goes to the fallback channel, with the title and body
        // taken from the data.
        assertEquals("fcm_fallback_notification_channel", posted.channelId)
        assertEquals("Hello", posted.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("New in", posted.extras.getString(NotificationCompat.EXTRA_TEXT))
        // The saved intent is what a tap would send, and the message's data, here collection,
        // travels as its extras.
        val tap = shadowOf(posted.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
        assertEquals("c1", tap.getStringExtra("collection"))
    }

    @Test
    fun `the app shows a message whose picture can't be had without it`() {
        // A 404 for the attachment makes the picture download fail.
        val server = MockWebServer().apply { enqueue(MockResponse().setResponseCode(404)); start() }
        service.onMessageReceived(message("type" to "promo", "title" to "Hello", "attachment" to server.url("/gone.png").toString()))
        // The notification is posted off the test thread after the download attempt. This loop
        // polls up to 100 times, 50 ms apart (about 5 seconds), idling the main looper each time
        // until something appears.
        repeat(100) {
            if (notifications.allNotifications.isEmpty()) Thread.sleep(50).also { ShadowLooper.idleMainLooper() }
        }
        server.shutdown()

        assertEquals("Hello", notifications.allNotifications.single().extras.getString(NotificationCompat.EXTRA_TITLE))
    }

    @Test
    fun `a new token reaches the started integrations and is kept for the next launch`() {
        // Klaviyo and Ometria are enabled and Cordial is disabled, so only the first two should
        // get the token.
        IntegrationHelper.load("""[{"name":"klaviyo","enabled":true,"apiKey":"pk_1"},{"name":"ometria","enabled":true,"apiKey":"om"},
            {"name":"cordial","enabled":false,"accountKey":"acc","channelKey":"app","eventsStreamUrl":"e","messageHubUrl":"h"}]""")
        // Rerunning the application's onCreate applies the integrations just loaded.
        BelvirexBaseApplication.instance.onCreate()

        service.onNewToken("token-2")

        assertEquals("token-2" to "token-2", Klaviyo.pushToken to Ometria.instance().pushToken)
        // Cordial is disabled, so it does not receive the new token.
        assertNotEquals("token-2", CordialApi.getInstance().pushToken)
        assertEquals("token-2", PreferencesHelper.instance.registrationToken)
        // Resets the stored token so no other test reads it.
        PreferencesHelper.instance.registrationToken = null
    }

    @Test
    fun `a push message skips the integrations that are off`() {
        // Ometria is disabled and Cordial is not listed at all, so neither should record the
        // message.
        IntegrationHelper.load("""[{"name":"ometria","enabled":false,"apiKey":"om"}]""")
        BelvirexBaseApplication.instance.onCreate()
        // The SDK singletons keep messages from earlier tests; emptying them leaves only this
        // message to look at.
        Ometria.instance().receivedMessages.clear()
        CordialApi.getInstance().receivedMessages.clear()

        service.onMessageReceived(message("title" to "Hello"))

        assertTrue(Ometria.instance().receivedMessages.isEmpty() && CordialApi.getInstance().receivedMessages.isEmpty())
    }

    @Test
    fun `a Cordial image message is built with its picture`() = runBlocking {
        // An 8×8 PNG is encoded in memory at full quality and served as the image body.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val server = MockWebServer().apply { enqueue(MockResponse().setBody(Buffer().write(png.toByteArray()))); start() }
        val message = message("imageURL" to server.url("/a.png").toString(), "title" to "Look", "body" to "New photo")

        // The builder is called directly, outside the service; the notification exists once
        // build() returns, which is why the server can be shut down right after.
        push.image.ImageNotificationBuilder(message, application, "cordial", CordialNotification(), 5).build()
        server.shutdown()

        val posted = notifications.allNotifications.single()
        assertEquals("Look", posted.extras.getString(NotificationCompat.EXTRA_TITLE))
        // The compat template names BigPictureStyle, which shows that the downloaded picture was
        // attached.
        assertEquals(NotificationCompat.BigPictureStyle::class.java.name, posted.extras.getString(NotificationCompat.EXTRA_COMPAT_TEMPLATE))
        // The tap intent carries the message's title as an extra.
        assertEquals("Look", shadowOf(posted.contentIntent).savedIntent.getStringExtra("title"))
    }
}
