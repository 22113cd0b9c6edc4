/*
 * Turns 16-bit little-endian mono PCM into a file, either a WAV file through EncoderConfig or a
 * FLAC file through FlacEncoder. Both read their input through samples, which decodes the byte
 * array into signed sample values. EncoderConfig first resamples linearly when the input rate
 * differs from its own rate, then writes a 44-byte header followed by the data. FlacEncoder writes
 * a STREAMINFO block and then 4096-sample frames, and protects each frame with a CRC-8 over its
 * header and a CRC-16 over the whole frame.
 */
package ai.inflection.pi.audio.segment

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** Writes 16-bit mono PCM as a WAV file at [sampleRate] ([bitRate] is that of plain PCM). */
class EncoderConfig(val outputFile: File, val sampleRate: Int, val bitRate: Int) {
    /** [data] is PCM at [inputRate]; it is resampled (linearly) when that differs. */
    fun encode(data: ByteArray, inputRate: Int) {
        // The header sizes below use the resampled length; when the rates match, data is passed
        // through as it is.
        val pcm = resample(data, inputRate, sampleRate)
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
        // The RIFF size counts the 36 header bytes after this field plus the data, so 1000 PCM
        // bytes give 1036.
        header.put("RIFF".toByteArray()).putInt(36 + pcm.size).put("WAVE".toByteArray())
        // For 16-bit mono the byte rate is sampleRate * 2 and the block align is 2, so 44100 Hz
        // gives 88200 bytes a second.
        header.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(sampleRate)
            .putInt(sampleRate * 2).putShort(2).putShort(16)
        header.put("data".toByteArray()).putInt(pcm.size)
        // writeBytes replaces any earlier contents of the file.
        outputFile.writeBytes(header.array() + pcm)
    }

    private fun resample(data: ByteArray, from: Int, to: Int): ByteArray {
        if (from == to) return data
        val src = samples(data)
        // Long arithmetic keeps size * to from overflowing Int. The count is truncated, so 24000
        // samples going from 24000 to 44100 Hz give 44100.
        val n = (src.size.toLong() * to / from).toInt()
        val out = ByteBuffer.allocate(n * 2).order(ByteOrder.LITTLE_ENDIAN)
        for (i in 0 until n) {
            // pos is the fractional source position. For 24000 to 44100 Hz and i = 3, pos is about
            // 1.633, so the output mixes src[1] and src[2] with 0.633 weight on src[2].
            val pos = i.toDouble() * from / to
            val a = src[minOf(pos.toInt(), src.size - 1)]
            // Clamping reuses the last sample for the final outputs instead of reading past the
            // end.
            val b = src[minOf(pos.toInt() + 1, src.size - 1)]
            out.putShort((a + (b - a) * (pos - pos.toInt())).toInt().toShort())
        }
        return out.array()
    }
}

/** Writes 16-bit mono PCM as a FLAC file (verbatim subframes, 4096-sample blocks). */
class FlacEncoder(private val file: File, private val sampleRate: Int) {
    fun encode(data: ByteArray) {
        val pcm = samples(data)
        val out = DataOutputStream(file.outputStream().buffered())
        out.use {
            it.write("fLaC".toByteArray())
            // STREAMINFO, the last metadata block: block sizes, unknown frame sizes, rate, mono, 16 bits, total.
            it.writeInt((1 shl 31) or 34)
            it.writeShort(BLOCK); it.writeShort(BLOCK)
            it.write(ByteArray(6))
            // The sample rate fills the top 20 bits, channels minus one (0) and bits minus one
            // (15) follow, and the low 36 bits hold the total sample count.
            it.writeLong((sampleRate.toLong() shl 44) or (15L shl 36) or pcm.size.toLong())
            // These are the 16 bytes of the MD5 signature, left zero.
            it.write(ByteArray(16))
            var frame = 0
            // The last block may be short: 10000 samples give blocks of 4096, 4096 and 1808.
            for (start in pcm.indices step BLOCK) {
                val n = minOf(BLOCK, pcm.size - start)
                val f = ByteArrayOutputStream()
                // Sync, fixed blocking; 16-bit block size at the end of the header, rate from STREAMINFO, mono, 16 bits.
                f.write(0xFF); f.write(0xF8); f.write(0x70); f.write(0x08)
                // The frame number rises by one each frame and is coded in 1 to 4 bytes by utf8.
                f.write(utf8(frame++))
                // The block size is stored minus one in 16 bits, so 1808 is written as 0x07 0x0F.
                f.write((n - 1) shr 8); f.write((n - 1) and 0xFF)
                // The CRC-8 covers only the header bytes written so far.
                f.write(crc8(f.toByteArray()))
                f.write(0x02) // VERBATIM subframe
                for (i in start until start + n) {
                    // Samples go out big-endian, unlike the little-endian input.
                    f.write(pcm[i] shr 8 and 0xFF); f.write(pcm[i] and 0xFF)
                }
                // The CRC-16 covers the header, its CRC-8 and the subframe.
                val crc = crc16(f.toByteArray())
                f.write(crc shr 8); f.write(crc and 0xFF)
                it.write(f.toByteArray())
            }
        }
    }

    /**
     * The byte count depends on the size of n; for example, 200 becomes 0xC3 0x88.
     */
    private fun utf8(n: Int): ByteArray = when {
        n < 0x80 -> byteArrayOf(n.toByte())
        n < 0x800 -> byteArrayOf((0xC0 or (n shr 6)).toByte(), (0x80 or (n and 0x3F)).toByte())
        n < 0x10000 -> byteArrayOf((0xE0 or (n shr 12)).toByte(), (0x80 or (n shr 6 and 0x3F)).toByte(), (0x80 or (n and 0x3F)).toByte())
        else -> byteArrayOf((0xF0 or (n shr 18)).toByte(), (0x80 or (n shr 12 and 0x3F)).toByte(),
            (0x80 or (n shr 6 and 0x3F)).toByte(), (0x80 or (n and 0x3F)).toByte())
    }

    private fun crc8(bytes: ByteArray): Int {
        var crc = 0
        for (b in bytes) {
            crc = crc xor (b.toInt() and 0xFF)
            // MSB-first with polynomial 0x07 and a starting value of 0.
            repeat(8) { crc = if (crc and 0x80 != 0) (crc shl 1) xor 0x07 else crc shl 1 }
            crc = crc and 0xFF
        }
        return crc
    }

    private fun crc16(bytes: ByteArray): Int {
        var crc = 0
        for (b in bytes) {
            crc = crc xor ((b.toInt() and 0xFF) shl 8)
            // MSB-first with polynomial 0x8005 and a starting value of 0; the mask keeps the value
            // to 16 bits.
            repeat(8) { crc = if (crc and 0x8000 != 0) (crc shl 1) xor 0x8005 else crc shl 1 }
            crc = crc and 0xFFFF
        }
        return crc
    }

    private companion object {
        const val BLOCK = 4096
    }
}

/** Little-endian 16-bit samples of [data]. */
private fun samples(data: ByteArray): IntArray {
    val buf = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN)
    // The count data.size / 2 drops an odd last byte. Each short is sign-extended into the Int.
    return IntArray(data.size / 2) { buf.short.toInt() }
}
