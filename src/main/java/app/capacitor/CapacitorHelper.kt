/*
 * Gathers unrelated helpers in one class that implements many single-method interfaces, with the
 * constructor's kind choosing which value supply returns. The companion keeps a timeout queue:
 * scheduleTimeout turns a timeout into an absolute nanoTime, inserts it into a binary heap that
 * starts at slot 1, and signals a shared condition when it becomes the earliest entry, while
 * awaitTimeout waits on that same condition and pops entries that have expired. Every logging
 * helper first checks isLoggingEnabled, which reads the shared config field. Instance methods
 * scale bitmaps and encode them as Base64 JPEG, collect intent URIs, look up signatures and camera
 * profiles, and build a priority schedule table.
 */
package app.capacitor

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.CamcorderProfile
import android.net.Uri
import android.os.Looper
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import androidx.emoji2.text.p_2
import buffered.BufferedStream
import candidates.Candidate
import cleaner.CleanerReference
import cleaner.ReferenceCleaner
import com.getcapacitor.r_2
import com.google.android.gms.internal.measurement.zzpc
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import components.Container
import components.Factory
import crypto.EngineFactory
import filtering.CandidateFilter
import flags.FlagSupplier
import heap.TimeoutHeap
import imaging.ImageError
import java.io.ByteArrayOutputStream
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.security.Signature
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.concurrent.TimeUnit
import module.ModuleSelection
import module.VersionPolicy
import module.VersionSource
import owner.Owner
import profiles.ProfileSource
import provision.ValueFactory
import runner.QueueTask
import scheduling.ConfigValue
import scheduling.Flag
import scheduling.PriorityConfig
import streams.Buffer
import streams.Watchdog
import streams.WatchedTimeout
import time.TimeSource
import traces.TraceTrimmer
import transport.Priority

/**
 * kind selects the branch in supply. The six flag instances use 24 to 29, and any other value,
 * such as the 1 set by the Owner constructor, falls to the default branch.
 */
class CapacitorHelper(@JvmField val kind: Int) :
  CandidateFilter,
  TraceTrimmer,
  SuccessContinuation<Void, Boolean>,
  ValueFactory,
  ProfileSource,
  VersionPolicy,
  Factory,
  EngineFactory,
  FlagSupplier {

  /**
   * The owner argument is ignored and kind is always 1.
   */
  constructor(owner: Owner?) : this(1)

  companion object {

    // While this is null, isLoggingEnabled returns true, so every log call goes through.
    @JvmField
    var config: r_2? = null

    @JvmField
    var primary: CapacitorHelper? = null

    @JvmField
    var secondary: CapacitorHelper? = null

    @JvmField
    val FIRST_FLAG = CapacitorHelper(24)

    @JvmField
    val SECOND_FLAG = CapacitorHelper(25)

    @JvmField
    val THIRD_FLAG = CapacitorHelper(26)

    @JvmField
    val FOURTH_FLAG = CapacitorHelper(27)

    @JvmField
    val FIFTH_FLAG = CapacitorHelper(28)

    @JvmField
    val SIXTH_FLAG = CapacitorHelper(29)

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun scheduleTimeout(timeout: WatchedTimeout) {
      // The first call creates the head sentinel and starts a daemon watchdog thread, so later
      // calls only enqueue.
      if (WatchedTimeout.head == null) {
        WatchedTimeout.head = WatchedTimeout()
        val thread: Thread = Watchdog("Okio Watchdog")
        thread.isDaemon = true
        thread.start()
      }
      val nanoTime = System.nanoTime()
      val timeoutNanos = timeout.timeoutNanos
      val hasDeadline = timeout.hasDeadline
      // When there is both a relative timeout and a deadline, the sooner one wins: a 5 s timeout
      // with a deadline 3 s away gives timeoutAt = now + 3 s. A zero timeout with no deadline has
      // nothing to schedule and throws AssertionError.
      if (timeoutNanos != 0L && hasDeadline) {
        timeout.timeoutAt = Math.min(timeoutNanos, timeout.deadlineNanoTime() - nanoTime) + nanoTime
      } else if (timeoutNanos != 0L) {
        timeout.timeoutAt = nanoTime + timeoutNanos
      } else {
        if (!hasDeadline) {
          throw AssertionError()
        }
        timeout.timeoutAt = timeout.deadlineNanoTime()
      }
      val queue: TimeoutHeap = WatchedTimeout.queue
      // Slot 0 is unused, so size is also the index of the last entry. The array must reach that
      // index, so it doubles when size equals its length: length 8 grows to 16 on the eighth
      // insert, before siftUp writes slot 8.
      val size = queue.size + 1
      queue.size = size
      val array = queue.array as Array<WatchedTimeout?>
      // Grow the backing array once it is full
      if (size == array.size) {
        val grown = arrayOfNulls<WatchedTimeout>(size * 2)
        array.copyInto(grown)
        queue.array = grown
      }
      queue.siftUp(size, timeout)
      // Wake the watchdog when the new timeout became the earliest one
      if (timeout.index == 1) {
        WatchedTimeout.condition.signal()
      }
    }

    @JvmStatic
    fun newBufferedStream(size: Int): BufferedStream {
      // Clamps the buffer size to 4096..1048576, so 100 becomes 4096, 2000000 becomes 1048576 and
      // 8192 stays as it is.
      val bufferSize = Math.min(1048576, Math.max(4096, size))
      return BufferedStream(Buffer(), bufferSize)
    }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    @Throws(InterruptedException::class)
    fun awaitTimeout(): WatchedTimeout? {
      val queue: TimeoutHeap = WatchedTimeout.queue
      // The earliest timeout sits at index 1 of the heap
      val first = (queue.array as Array<WatchedTimeout?>)[1]
      // With an empty queue it waits up to the idle timeout. It returns head only if the queue is
      // still empty and the full idle period has passed; otherwise it returns null and the caller
      // must call again.
      if (first == null) {
        val nanoTime = System.nanoTime()
        WatchedTimeout.condition.await(WatchedTimeout.idleTimeoutMillis, TimeUnit.MILLISECONDS)
        if ((queue.array as Array<WatchedTimeout?>)[1] == null && System.nanoTime() - nanoTime >= WatchedTimeout.idleTimeoutNanos) {
          return WatchedTimeout.head
        }
        return null
      }
      val nanoTime = System.nanoTime()
      // When the earliest entry is not yet due, it waits only for the remaining time and returns
      // null. A signal from scheduleTimeout can end the wait early, so the caller has to look at
      // the heap again.
      val waitNanos = first.timeoutAt - nanoTime
      if (waitNanos > 0L) {
        WatchedTimeout.condition.await(waitNanos, TimeUnit.NANOSECONDS)
        return null
      }
      // The entry leaves the heap before it is returned, so a later call cannot return it a second
      // time.
      queue.remove(first)
      first.state = 2
      return first
    }

    @JvmStatic
    fun debug(msg: String?) = debugWithTag("Capacitor", msg)

    @JvmStatic
    fun debugWithTag(tag: String?, msg: String?) {
      if (!isLoggingEnabled()) {
        return
      }
      Log.d(tag, msg)
    }

    @JvmStatic
    fun error(msg: String?) = errorWithTagAndThrowable("Capacitor", msg, null)

    @JvmStatic
    fun errorWithException(msg: String?, ex: Exception?) = errorWithTagAndThrowable("Capacitor", msg, ex)

    @JvmStatic
    fun errorWithTagAndThrowable(tag: String?, msg: String?, tr: Throwable?) {
      if (!isLoggingEnabled()) {
        return
      }
      Log.e(tag, msg, tr)
    }

    @JvmStatic
    fun info(tag: String?, msg: String?) {
      if (!isLoggingEnabled()) {
        return
      }
      Log.i(tag, msg)
    }

    @JvmStatic
    fun isLoggingEnabled(): Boolean {
      val config = this.config
      return config == null || config.l
    }

    // Joins the parts with slashes under the base tag: ("A", "B") gives "Capacitor/A/B", and no
    // parts give plain "Capacitor".
    @JvmStatic
    fun buildTag(vararg components: String?): String = if (components == null || components.isEmpty()) "Capacitor" else "Capacitor/${TextUtils.join("/", components)}"

    @JvmStatic
    fun warn(msg: String?) = warnWithTag("Capacitor", msg)

    @JvmStatic
    fun warnWithTag(tag: String?, msg: String?) {
      if (!isLoggingEnabled()) {
        return
      }
      Log.w(tag, msg)
    }

    @JvmStatic
    fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()
  }

  /**
   * Rejects every candidate.
   */
  override fun matches(candidate: Candidate?): Boolean = false

  override fun getProfile(cameraId: Int, quality: Int): CamcorderProfile? = CamcorderProfile.get(cameraId, quality)

  /**
   * A null provider uses the default provider lookup; otherwise only the given provider is asked.
   * Either path throws NoSuchAlgorithmException for an unsupported algorithm.
   */
  @Throws(NoSuchAlgorithmException::class)
  override fun getInstance(algorithm: String?, provider: Provider?): Any {
    if (provider == null) {
      return Signature.getInstance(algorithm)
    }
    return Signature.getInstance(algorithm, provider)
  }

  /**
   * The first CleanerReference is added to the cleaner's own reference set, and that set and the
   * queue are shared with the QueueTask. The task runs on a daemon thread, so it does not keep the
   * process alive.
   */
  override fun create(container: Container?): Any {
    val cleaner = ReferenceCleaner()
    val action = p_2(3)
    val queue = cleaner.queue
    val references = cleaner.references
    references.add(CleanerReference(cleaner, queue, references, action))
    val task = QueueTask(21, queue, references)
    val thread = Thread(task, "MlKitCleaner")
    thread.isDaemon = true
    thread.start()
    return cleaner
  }

  /**
   * A nonzero remote version wins with choice 1. Otherwise a nonzero local version gives choice
   * -1. If both are 0, choice is left unset, but the local version is still recorded.
   */
  override fun selectModule(context: Context?, moduleId: String?, versions: VersionSource): ModuleSelection {
    val selection = ModuleSelection()
    selection.remoteVersion = versions.remoteVersion(context, moduleId, true)
    if (selection.remoteVersion != 0) {
      selection.choice = 1
      return selection
    }
    selection.localVersion = versions.localVersion(context, moduleId)
    if (selection.localVersion != 0) {
      selection.choice = -1
    }
    return selection
  }

  /**
   * DEFAULT gets 30000 and HIGHEST gets 1000, both with no flags. VERY_LOW gets 86400000 and needs
   * DEVICE_IDLE. Every entry has 86400000 as its second value.
   */
  override fun get(): Any {
    val clock = TimeSource(17)
    val map = HashMap<Priority, ConfigValue>()
    val flags: Set<Flag>? = Collections.emptySet()
    if (flags == null) {
      throw NullPointerException("Null flags")
    }
    val defaultConfig = ConfigValue(30000L, 86400000L, flags)
    map[Priority.DEFAULT] = defaultConfig
    if (flags == null) {
      throw NullPointerException("Null flags")
    }
    val highestConfig = ConfigValue(1000L, 86400000L, flags)
    map[Priority.HIGHEST] = highestConfig
    if (flags == null) {
      throw NullPointerException("Null flags")
    }
    val idleFlags = arrayOf(Flag.DEVICE_IDLE)
    val veryLowFlags: Set<Flag>? = Collections.unmodifiableSet(HashSet(Arrays.asList(*idleFlags)))
    if (veryLowFlags == null) {
      throw NullPointerException("Null flags")
    }
    val veryLowConfig = ConfigValue(86400000L, 86400000L, veryLowFlags)
    map[Priority.VERY_LOW] = veryLowConfig
    // This throws if Priority has a constant that was not put in the map, so every new priority
    // needs an entry above.
    if (map.keys.size < Priority.values().size) {
      throw IllegalStateException("Not all priorities have been configured")
    }
    return PriorityConfig(clock, map)
  }

  /**
   * Traces of 1024 frames or fewer come back unchanged. A 3000-frame trace keeps frames 0 to 511
   * and 2488 to 2999.
   */
  override fun trim(elements: Array<StackTraceElement>): Array<StackTraceElement> {
    if (elements.size <= 1024) {
      return elements
    }
    // Keep the first and last 512 frames
    val trimmed = arrayOfNulls<StackTraceElement>(1024)
    System.arraycopy(elements, 0, trimmed, 0, 512)
    System.arraycopy(elements, elements.size - 512, trimmed, 512, 512)
    @Suppress("UNCHECKED_CAST")
    return trimmed as Array<StackTraceElement>
  }

  override fun hasProfile(cameraId: Int, quality: Int): Boolean = CamcorderProfile.hasProfile(cameraId, quality)

  /**
   * Scales the bitmap down, compresses it to JPEG at the given quality and passes the Base64 text,
   * without line breaks, to onSuccess. A null bitmap or a failed compress calls onError with
   * EDIT_IMAGE_ERROR instead.
   */
  fun encodeToBase64(bitmap: Bitmap?, maxSize: Int, quality: Int, onSuccess: (String) -> Unit, onError: (ImageError) -> Unit) {
    val stream = ByteArrayOutputStream()
    if (bitmap != null && scaleDown(bitmap, maxSize).compress(Bitmap.CompressFormat.JPEG, quality, stream)) {
      val encoded: String = Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP)
      onSuccess(encoded)
      return
    }
    onError(ImageError.EDIT_IMAGE_ERROR)
  }

  /**
   * Round-trips the bitmap through JPEG at quality 100 and returns the newly decoded bitmap, which
   * has no alpha because JPEG stores none.
   */
  fun recompressJpeg(bitmap: Bitmap): Bitmap {
    val stream = ByteArrayOutputStream()
    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
    val bytes = stream.toByteArray()
    return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
  }

  /**
   * Shrinks the shorter side to maxSize and keeps the aspect ratio: with maxSize 1000, 4000x3000
   * becomes 1333x1000 and 3000x4000 becomes 1000x1333. If the shorter side is already at most
   * maxSize, the same bitmap is returned.
   */
  fun scaleDown(bitmap: Bitmap, maxSize: Int): Bitmap {
    var result = bitmap
    if (minOf(bitmap.width, bitmap.height) > maxSize) {
      val ratio = bitmap.width.toFloat() / bitmap.height
      if (bitmap.width > bitmap.height) {
        return Bitmap.createScaledBitmap(bitmap, (maxSize * ratio).toInt(), maxSize, false)
      }
      result = Bitmap.createScaledBitmap(bitmap, maxSize, (maxSize / ratio).toInt(), false)
    }
    return result
  }

  /**
   * The data URI comes first, then each clip item in order. The linked set drops duplicates, so a
   * URI sent in both places appears once.
   */
  fun getUris(intent: Intent): List<Uri> {
    val set: MutableSet<Uri> = LinkedHashSet()
    val data = intent.data
    if (data != null) {
      set.add(data)
    }
    val clipData: ClipData? = intent.clipData
    if (clipData != null) {
      val itemCount = clipData.itemCount
      for (index in 0 until itemCount) {
        val uri: Uri = clipData.getItemAt(index).uri
        set.add(uri)
      }
    }
    return set.toList()
  }

  /**
   * Ignores the previous result and completes at once with true.
   */
  override fun then(result: Void?): Task<Boolean> = Tasks.forResult(true)

  /**
   * Kinds 25 and 27 are converted to Int. Any kind outside 24..28, including 29, uses the last
   * accessor.
   */
  override fun supply(): Any = when (kind) {
    24 -> zzpc.zzb()
    25 -> zzpc.zzal().toInt()
    26 -> zzpc.zzM()
    27 -> zzpc.zzK().toInt()
    28 -> zzpc.zzf()
    else -> zzpc.zzy()
  }
}
