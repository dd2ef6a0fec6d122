package qr

import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.google.zxing.qrcode.encoder.ByteMatrix
import com.google.zxing.qrcode.encoder.Encoder

/**
 * Encodes raw bytes as a QR code (ZXing) at error correction level M. The bytes pass through
 * ISO-8859-1, which maps every byte to one character, so a scanner reads back the same bytes.
 */
object QrEncoder {

    fun encode(textBytes: ByteArray): QrCode {
        val hints = mapOf(EncodeHintType.CHARACTER_SET to Charsets.ISO_8859_1.name())
        val code = Encoder.encode(String(textBytes, Charsets.ISO_8859_1), ErrorCorrectionLevel.M, hints)
        return QrCode(code.matrix)
    }

    /**
     * A square code of [size] modules on each side, without the quiet zone.
     */
    class QrCode(private val modules: ByteMatrix) {
        val size: Int get() = modules.width

        val matrix: Matrix = Matrix()

        inner class Matrix {
            /**
             * x is the column and y the row, both from 0 to size - 1.
             */
            fun isDark(x: Int, y: Int): Boolean = modules.get(x, y).toInt() == 1
        }
    }
}
