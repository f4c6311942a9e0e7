/*
 * Runs one deferred action picked by an integer kind, casting target and argument to the types
 * that kind expects. The actions are a guarded run that is always released, a font delivery, a
 * delayed post on the main looper, and a toast that reports a bookmark count. If the kind and the
 * argument types don't match, run fails with a ClassCastException.
 */
package app.task

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.profileinstaller.ProfileInstallerInitializer
import com.elderex.app.MainActivity
import compat.FontCallback
import compat.HandlerFactory
import java.util.Random
import kotlin.jvm.internal.Ref
import kotlin.math.max

// Runs one of several deferred actions, selected by kind.
class DispatchRunnable(val target: Any?, val kind: Int, val argument: Any?) : Runnable {
    override fun run() {
        val kind = this.kind
        val argument = this.argument
        val target = this.target
        when (kind) {
            0 -> {
                val runner = target as GuardedRunner
                val runnable = argument as Runnable
                // The finally block releases the runner even if the runnable throws, so a failure
                // can't leave it held.
                try {
                    runnable.run()
                } finally {
                    runner.release()
                }
            }
            1 -> (target as FontCallback).onFontRetrieved(argument as Typeface)
            2 -> {
                val target = target as ProfileInstallerInitializer
                val context = argument as Context
                // On API 28 and up the handler comes from HandlerFactory; older releases use a
                // plain Handler on the main looper.
                val handler = if (Build.VERSION.SDK_INT >= 28) {
                    HandlerFactory.create(Looper.getMainLooper())
                } else {
                    Handler(Looper.getMainLooper())
                }
                // base delay of 5 seconds plus up to one second of jitter
                val randomDelay = (Random().nextInt(max(1000, 1))) + 5000
                // nextInt(1000) returns 0 to 999, so the task runs 5000 to 5999 ms after posting;
                // a draw of 420 gives 5420 ms.
                handler.postDelayed(InstallDelayedTask(context, 1),
                    randomDelay.toLong()
                )
            }
            else -> {
                // Any kind other than 0, 1 or 2 lands here.
                val target = target as Ref.IntRef
                val activity = argument as MainActivity
                // The list is saved and refreshed only for a positive count; zero or a negative
                // count just shows the other message.
                val resultMsg = if (target.element > 0) {
                    activity.saveUrlList()
                    activity.refreshBookmarkList()
                    "已从 WebDAV 导入 ${target.element} 个书签"
                } else {
                    "没有新书签需要导入"
                }
                Toast.makeText(activity, resultMsg, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
