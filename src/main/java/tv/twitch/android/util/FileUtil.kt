/*
 * Helpers that read raw resources, classpath resources and files into strings, write or append
 * text, create directories, and keep a stored identifier in app storage. The identifier helper
 * uses the private reader and the public writer. The debug-folder helper nests two directory
 * calls. Several helpers catch errors and return null or an empty string. The raw-resource, write
 * and append helpers throw IOException instead.
 */
package tv.twitch.android.util

import android.content.Context
import android.content.res.Resources
import android.os.Environment
import androidx.annotation.RawRes
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.DataInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.PrintWriter
import java.io.RandomAccessFile
import java.util.Scanner

object FileUtil {

    private val EXTERNAL_STORAGE_SYS_ENV_KEY = "EXTERNAL_STORAGE"
    private val TWITCH_DEBUG_DIR = "twitch_debug"

    @Throws(IOException::class)
    fun readRawResourceToString(resources: Resources, @RawRes resourceId: Int): String {
        return String(readRawResourceToBytes(resources, resourceId))
    }

    @Throws(IOException::class)
    fun readRawResourceToBytes(resources: Resources, @RawRes resourceId: Int): ByteArray {
        val inputStream = resources.openRawResource(resourceId)
        return inputStream.use {
            // The buffer is sized from the stream's available() count, and readFully fills exactly
            // that many bytes before use closes the stream.
            val payload = ByteArray(inputStream.available())
            val data = DataInputStream(inputStream)
            data.readFully(payload)
            payload
        }
    }

    /** Gets a random UUID from file or creates it into it and assigns it     */
    fun randomUUIDFromFile(context: Context, fileName: String): String? {
        // The file sits in the app's private files directory. On the first call it is created
        // holding 32 random hex characters, which are returned. Later calls return the stored
        // text, and any IOException yields null.
        val newRandomUUID = File(context.filesDir, fileName)
        try {
            return if (!newRandomUUID.exists()) {
                writeContentToFile(newRandomUUID, RandomUtil.generateRandomHexadecimal32Characters())

            } else {
                readContentsFromFile(newRandomUUID)
            }
        } catch (e: IOException) {
            // no-op
        }
        return null
    }

    @Throws(IOException::class)
    private fun readContentsFromFile(file: File): String {
        val f = RandomAccessFile(file, "r")
        val bytes = ByteArray(f.length().toInt())
        f.readFully(bytes)
        f.close()
        return String(bytes)

    }

    @Throws(IOException::class)
    fun writeContentToFile(filePath: File, content: String): String {
        val outputStream = FileOutputStream(filePath)
        val bytes = content.toByteArray()
        outputStream.use { it.write(bytes) }
        return content
    }

    @Throws(IOException::class)
    fun appendContentToFileInNewLine(file: File, content: String) {
        // FileWriter opens in append mode and println adds a line separator, so each call adds one
        // line at the end.
        val out = PrintWriter(BufferedWriter(FileWriter(file, /* append= */true)))
        out.println(content)
        out.close()
    }

    /** Returns String with file contents or empty string if there was an error     */
    @JvmStatic
    fun readResourceFile(resourceName: String): String {
        // A missing resource gives a null path, readFile returns null, and orEmpty turns that into
        // an empty string.
        return (readFile(FileUtil::class.java.classLoader?.getResource(resourceName)?.path)).orEmpty()

    }

    @JvmStatic
    fun readFile(filePath: String?): String? {
        // A null path returns null from the elvis branch without building a File.
        return readFile(File(filePath ?: return null))
    }

    @JvmStatic
    fun readFile(file: File): String? {
        try {
            val text = StringBuilder(file.length().toInt())
            val scanner = Scanner(file)
            val NL = System.getProperty("line.separator")

            scanner.use {
                while (it.hasNextLine()) {
                    // Every line gets the platform separator, so a file holding a, newline, b with
                    // no final newline comes back as a, newline, b, newline.
                    text.append(it.nextLine() + NL)
                }
                return text.toString()
            }
        } catch (e: Exception) {
            // do nothing
        }
        return null
    }

    @JvmStatic
    fun getOrCreateDirectory(parent: File, dirName: String): File {
        // mkdir creates only one level, and the File is returned whether or not creation
        // succeeded.
        with(File(parent, dirName)) {
            if (!this.exists()) {
                this.mkdir()
            }
            return this
        }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun InputStream.readToString(): String {
        val br = BufferedReader(InputStreamReader(this))
        val sb = StringBuilder()
        var linebreak: String?
        while (true) {
            linebreak = br.readLine()
            if (linebreak == null) {
                break
            }
            sb.append(linebreak).appendLine()
        }
        return sb.toString()
    }

    /**
     * Path may look like this:
     *
     * storage/emulated/0/Download/twitch_debug/<dirName>/
     *
     * Has to be run on a background thread
     */
    fun getOrCreateDirInExternalDebugDataFolder(dirName: String): File? {
        // If the EXTERNAL_STORAGE variable is unset, this block is skipped, an error is logged and
        // null is returned.
        System.getenv(EXTERNAL_STORAGE_SYS_ENV_KEY)?.also {
            val dir = getOrCreateDirectory(
                getOrCreateDirectory(
                    File(
                        it, Environment.DIRECTORY_DOWNLOADS
                    ),
                    TWITCH_DEBUG_DIR
                ), dirName
            )
            if (dir != null) {
                return dir
            }
        }
        Logger.e("Not able to get external storage dir!")
        return null
    }

}
