/*
 * Stand-in for the vendor Bluetooth SDK (com.brinovia): one open connection of the radio (a TCP socket to an
 * engraver stand-in). Writes are serialised; a reader thread cuts what arrives into packets: a frame
 * "AB cmd lenHi lenLo ... sumHi sumLo" whole (len counts the whole frame), and, where the link carries them
 * (BLE), any other byte as a packet of its own (the YMODEM answers 'C', ACK, NAK, ...). The packets are handed
 * over on the reader thread. A connection the other side closes is reported; one closed here is not.
 */
package com.brinovia.controler;

import android.util.Log;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

final class Link {

    interface Listener {
        void packet(byte[] data);

        void lost();
    }

    private static final String TAG = "BrinoviaLink";

    private final Socket socket;
    private final OutputStream out;
    private final boolean singleBytes;
    private final Listener listener;
    private volatile boolean closedHere;

    Link(Socket socket, boolean singleBytes, Listener listener) throws IOException {
        this.socket = socket;
        this.out = socket.getOutputStream();
        this.singleBytes = singleBytes;
        this.listener = listener;
        Thread reader = new Thread(this::read, "brinovia-link-" + socket.getPort());
        reader.setDaemon(true);
        reader.start();
    }

    synchronized boolean send(byte[] data) {
        if (closedHere || socket.isClosed()) {
            return false;
        }
        try {
            out.write(data);
            out.flush();
            return true;
        } catch (IOException e) {
            Log.e(TAG, "send: " + e);
            return false;
        }
    }

    boolean isOpen() {
        return !closedHere && !socket.isClosed();
    }

    void close() {
        closedHere = true;
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    private void read() {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            while (true) {
                int b = in.read();
                if (b < 0) {
                    break;
                }
                byte[] packet;
                if (b == 0xAB) {
                    byte[] head = new byte[3];
                    in.readFully(head);
                    int length = (head[1] & 0xff) << 8 | (head[2] & 0xff);
                    if (length < 6) {
                        continue;
                    }
                    packet = new byte[length];
                    packet[0] = (byte) 0xAB;
                    System.arraycopy(head, 0, packet, 1, 3);
                    in.readFully(packet, 4, length - 4);
                } else if (singleBytes) {
                    packet = new byte[]{(byte) b};
                } else {
                    continue;
                }
                try {
                    listener.packet(packet);
                } catch (RuntimeException e) {
                    Log.e(TAG, "packetReceived threw", e);
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "read: " + e);
        }
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        if (!closedHere) {
            listener.lost();
        }
    }

    static String hex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }
}
