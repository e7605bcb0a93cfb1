/*
 * Sends a byte array to a Bluetooth LE peer in 1024-byte blocks framed in the XMODEM-1K style:
 * STX, packet number, its complement, 1024 data bytes, then a CRC16 high byte and low byte.
 * Binding reads two arrays from the intent and replaces the shared API's callbacks with a handler.
 * After that, single-byte replies from the peer drive every step. 'C' or 'S' picks an array and
 * sends block one, ACK sends the next block or EOT, and NAK resends. packetBuffer, offset and
 * packetNumber carry state between replies, and onDestroy puts the saved callbacks back.
 */
package com.brinovia.service

import android.app.Service
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.util.Log
import com.brinovia.controler.FscBleCentralApiImp
import com.brinovia.controler.FscBleCentralCallbacks
import com.brinovia.controler.FscBleCentralCallbacksImp
import com.brinovia.util.Crc16Calculator
import com.brinovia.util.FileUtil
import kotlin.experimental.and
import kotlin.experimental.inv

class OTABLE : Service() {

    companion object {
        private const val TAG = "OTABLE"
    }


    lateinit var bleApi: FscBleCentralApiImp
    /**
     * Sent when the peer asks with 'C'. If the intent lacks the "fileByteNoChack" extra this stays
     * unset, and reading it in the handler throws.
     */
    private lateinit var fileByteNoChack: ByteArray
    /**
     * Sent when the peer asks with 'S'. It is read from the "fileByte" extra.
     */
    private lateinit var originalFileByte: ByteArray
    /**
     * Points at whichever array the last 'C' or 'S' selected, so that ACK handling reads further
     * blocks from the same source.
     */
    private lateinit var fileByte: ByteArray
    /**
     * Index in fileByte of the first byte of the block now held in packetBuffer. It grows by 1024
     * on each ACK.
     */
    private var offset = 0
    private var progress: Int = 0
    private var remaining: Int = 0
    private lateinit var mUiCallback: FscBleCentralCallbacks

    private val CODE_SOH = 0x01.toByte()
    private val CODE_STX = 0x02.toByte()            //Start of 1024 byte blocks
    private val CODE_EOT = 0x04.toByte()            //File transfer finished
    private val CODE_RESEND = 0x15.toByte()
    private val CODE_DATA: Byte = 0x06
    private val CODE_CANCEL: Byte = 0x18
    private val CODE_C: Byte = 0x43
    private val CODE_S: Byte = 0x53


    private val PADDING_BYTE = 0x1A.toByte()

    // Init starting packet
    private var packetNumber: Byte = 0x01

    // Byte array to store packet information Max packet size: 1029 with header
    // array
    private var packetBuffer = ByteArray(1029)

    //CRC16 calculator
    private val crc = Crc16Calculator()

    override fun onBind(intent: Intent?): IBinder {
// 获取传递的byte数组
        intent?.let { intent ->
            intent.getByteArrayExtra("fileByteNoChack")?.let { byteArray ->
                fileByteNoChack = byteArray

            }
        }
// 获取传递的byte数组
        intent?.let { intent ->
            intent.getByteArrayExtra("fileByte")?.let { byteArray ->
                originalFileByte = byteArray

            }
        }
        // The callbacks already on the shared API are kept, so progress still reaches them and
        // onDestroy can restore them.
        bleApi = FscBleCentralApiImp.getInstance()
        mUiCallback = bleApi.callbacks
        bleApi.setCallbacks(object : FscBleCentralCallbacksImp(){
            override fun packetReceived(
                gatt: BluetoothGatt?,
                device: BluetoothDevice?,
                service: BluetoothGattService?,
                ch: BluetoothGattCharacteristic?,
                strValue: String?,
                hexString: String?,
                rawValue: ByteArray,
                timestamp: String?
            ) {
                // Copies the first 1024 bytes without checking the length, so an array shorter
                // than 1024 bytes throws here.
                if (rawValue[0] == CODE_C) {
                    fileByte = fileByteNoChack
                    updateHeader()

                    for (i in 0..1023) {
                        packetBuffer[i + 3] = fileByteNoChack[i]
                    }

                    //Calculate CRC
                    val tempSend = ByteArray(1024)
                    for (i in 0..1023) tempSend[i] = packetBuffer[i + 3]
                    // The CRC covers only the 1024 data bytes and leaves out the three header
                    // bytes.
                    val mCRC = crc.calculate(tempSend, tempSend.size)

                    //Attach CRC on highest two bytes
                    packetBuffer[1027] = (mCRC.toInt() shr 8 and 0xFF).toByte()
                    // For example, a CRC of 0x1234 puts 0x12 at index 1027 and 0x34 at index 1028.
                    packetBuffer[1028] = (mCRC.toInt() and 0xFF).toByte()


                    sendPacket()
                } else if (rawValue[0] == CODE_S) {
                    fileByte = originalFileByte
                    updateHeader()

                    for (i in 3..1026) {
                        packetBuffer[i] = 0x00.toByte()
                    }

                    for (i in 0..1023) packetBuffer[i + 3] = fileByte[i]

                    //Calculate CRC
                    val tempSend = ByteArray(1024)
                    for (i in 0..1023) tempSend[i] = packetBuffer[i + 3]
                    val mCRC = crc.calculate(tempSend, tempSend.size)

                    //Attach CRC on highest two bytes
                    packetBuffer[1027] = (mCRC.toInt() shr 8 and 0xFF).toByte()
                    packetBuffer[1028] = (mCRC.toInt() and 0xFF).toByte()


                    sendPacket()
                } else if (rawValue[0] == CODE_EOT) {
                    Log.e(TAG, "packetReceived: 结束发送")
                } else if (rawValue[0] == CODE_DATA) {
                    Log.e(TAG, "packetReceived: 发送数据")
                    // An ACK means the block at offset was accepted, so the next block starts 1024
                    // bytes later.
                    offset += 1024
                    // Update packet number
                    packetNumber = (packetNumber + 1.toByte()).toByte()

                    updateHeader()


                    // Integer percentage, for example 2048 bytes sent of 5000 gives 40. It is
                    // capped at 100 because offset can pass the size on the final block.
                    progress = offset * 100 / fileByte.size
                    if (progress > 100)
                        progress = 100

                    mUiCallback.otaProgressUpdate(progress, 121)
                    remaining = fileByte.size - offset
                    Log.e(TAG, "packetReceived: $remaining")
                    if (remaining > 0) {

                        // At most one full block is sent, and a shorter tail is sent only once.
                        remaining = if (remaining >= 1024) 1024 else remaining
                        if (remaining == 1024) {
                            for (i in 0..1023) {
                                packetBuffer[i + 3] = fileByte[offset + i]
                            }
                        } else if (remaining in 0..1023) {
                            for (i in 0..1023)
                                packetBuffer[i + 3] = 0x00
                            for (i in 0..<remaining)
                                packetBuffer[i + 3] = fileByte[offset + i]
                            //mark the end of the data with the padding byte
                            packetBuffer[remaining + 3] = PADDING_BYTE
                            Log.e(TAG, "packetReceived: ${packetBuffer[remaining + 2].toInt()}")
                            Log.e(TAG, "packetReceived: ${packetBuffer[remaining + 3].toInt()}")
                        }

                        if (remaining != 0) {

                            val tempSend = ByteArray(1024)
                            for (i in 0..1023) tempSend[i] = packetBuffer[i + 3]
                            val mCRC = crc.calculate(tempSend, tempSend.size)

                            //Attach CRC on highest two bytes
                            packetBuffer[1027] = (mCRC.toInt() shr 8 and 0xFF).toByte()
                            packetBuffer[1028] = (mCRC.toInt() and 0xFF).toByte()
                            sendPacket()

                        }else{
                            Log.e(TAG, "packetReceived: 发送EOT")
                            // EOT goes out once the last block is acknowledged, and the UI
                            // callback gets code 10086 as the completion signal.
                            bleApi.send(byteArrayOf(CODE_EOT))
                            mUiCallback.otaProgressUpdate(progress, 10086)
                        }
                    }else{
                        // This is reached when offset has reached or passed the size, which
                        // happens when the file length is an exact multiple of 1024.
                        Log.e(TAG, "packetReceived: 发送EOT")
                        bleApi.send(byteArrayOf(CODE_EOT))
                        mUiCallback.otaProgressUpdate(progress, 10086)
                    }
                } else if (rawValue[0] == CODE_RESEND) {
                    Log.e(TAG, "packetReceived: 重发")
                    // The buffer is resent as it is, with the same header and CRC, so the peer
                    // gets the identical block.
                    sendPacket()
                } else if (rawValue[0] == CODE_CANCEL) {
                    Log.e(TAG, "packetReceived: 取消发送")
                }
            }
        })
        return LocalBinder()
    }

    override fun onDestroy() {
        // The callbacks kept in onBind get the shared API back.
        if (::mUiCallback.isInitialized) bleApi.setCallbacks(mUiCallback)
        super.onDestroy()
    }

    inner class LocalBinder : Binder() {
        // 返回当前 Service 的实例
        fun getService(): OTABLE {
            // Gives clients in the same process direct access to this Service instance.
            return this@OTABLE
        }
    }

    fun sendPacket() {
        Log.e(TAG, "send: ${FileUtil.bytesToHex(packetBuffer, packetBuffer.size)}")
        bleApi.send(packetBuffer)
    }

    fun updateHeader() {
        packetBuffer[0] = CODE_STX
        packetBuffer[1] = packetNumber
        // The third header byte is the one's complement of the packet number, for example 0x01
        // gives 0xFE, so the peer can check the number.
        packetBuffer[2] = (packetNumber.inv() and 0xFF.toByte())

        // This is recomputed on every header update. The ACK handler computes it again right
        // after.
        remaining = fileByte.size - offset
    }
}
