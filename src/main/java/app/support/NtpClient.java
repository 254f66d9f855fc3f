package app.support;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Simple NTP (SNTP, RFC 4330) client: one request over UDP to port 123 of a time server.
 */
public class NtpClient {

    public static final int NTP_PORT = 123;

    private static final int NTP_PACKET_SIZE = 48;
    private static final int NTP_VERSION = 3;
    private static final int NTP_MODE_CLIENT = 3;
    private static final int NTP_MODE_SERVER = 4;
    private static final int NTP_MODE_BROADCAST = 5;
    private static final int NTP_LEAP_NOSYNC = 3;
    private static final int NTP_STRATUM_MAX = 15;

    private static final int ORIGINATE_TIME_OFFSET = 24;
    private static final int RECEIVE_TIME_OFFSET = 32;
    private static final int TRANSMIT_TIME_OFFSET = 40;

    /**
     * Seconds from 1900-01-01 (the NTP epoch) to 1970-01-01: 70 years with 17 leap days.
     */
    private static final long OFFSET_1900_TO_1970 = ((365L * 70L) + 17L) * 24L * 60L * 60L;

    /**
     * After a successful syncWithServer: the server's clock, in milliseconds since 1970, at the
     * moment syncWithServer returned, that is the local clock corrected by the measured offset
     * ((T2 - T1) + (T3 - T4)) / 2. Subtracting the local time read right after gives the offset,
     * as NtpTimeSyncTask does.
     */
    public long serverTime;

    /**
     * Sends one client request to the host and reads the reply, waiting at most timeoutMs for
     * it. Returns false, leaving serverTime as it was, when the host is unknown, no valid reply
     * arrives in time, or the server says it is not synchronized.
     */
    public boolean syncWithServer(String host, int timeoutMs) {
        DatagramSocket socket = null;
        try {
            InetAddress address = InetAddress.getByName(host);
            socket = new DatagramSocket();
            socket.setSoTimeout(timeoutMs);

            byte[] request = new byte[NTP_PACKET_SIZE];
            request[0] = (byte) (NTP_MODE_CLIENT | (NTP_VERSION << 3));
            long requestTime = System.currentTimeMillis();
            long requestTicks = System.nanoTime();
            writeTimeStamp(request, TRANSMIT_TIME_OFFSET, requestTime);
            socket.send(new DatagramPacket(request, request.length, address, NTP_PORT));

            byte[] reply = new byte[NTP_PACKET_SIZE];
            DatagramPacket response = new DatagramPacket(reply, reply.length);
            socket.receive(response);
            long responseTicks = System.nanoTime();
            long responseTime = requestTime + (responseTicks - requestTicks) / 1000000L;

            if (response.getLength() < NTP_PACKET_SIZE) {
                return false;
            }
            int leap = (reply[0] >> 6) & 0x3;
            int mode = reply[0] & 0x7;
            int stratum = reply[1] & 0xff;
            if (leap == NTP_LEAP_NOSYNC
                    || (mode != NTP_MODE_SERVER && mode != NTP_MODE_BROADCAST)
                    || stratum < 1 || stratum > NTP_STRATUM_MAX) {
                return false;
            }
            // The reply must answer this request: its originate time is our transmit time.
            for (int i = 0; i < 8; i++) {
                if (reply[ORIGINATE_TIME_OFFSET + i] != request[TRANSMIT_TIME_OFFSET + i]) {
                    return false;
                }
            }
            if (read32(reply, TRANSMIT_TIME_OFFSET) == 0 && read32(reply, TRANSMIT_TIME_OFFSET + 4) == 0) {
                return false;
            }

            long receiveTime = readTimeStamp(reply, RECEIVE_TIME_OFFSET);
            long transmitTime = readTimeStamp(reply, TRANSMIT_TIME_OFFSET);
            long offset = ((receiveTime - requestTime) + (transmitTime - responseTime)) / 2;

            serverTime = System.currentTimeMillis() + offset;
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }

    private static long read32(byte[] buffer, int offset) {
        return ((long) (buffer[offset] & 0xff) << 24)
                | ((long) (buffer[offset + 1] & 0xff) << 16)
                | ((long) (buffer[offset + 2] & 0xff) << 8)
                | (long) (buffer[offset + 3] & 0xff);
    }

    /**
     * An NTP time stamp as milliseconds since 1970. A clear top bit of the seconds means the era
     * that starts in 2036 (RFC 4330, section 3).
     */
    private static long readTimeStamp(byte[] buffer, int offset) {
        long seconds = read32(buffer, offset);
        long fraction = read32(buffer, offset + 4);
        if ((seconds & 0x80000000L) == 0) {
            seconds += 0x100000000L;
        }
        return (seconds - OFFSET_1900_TO_1970) * 1000L + (fraction * 1000L) / 0x100000000L;
    }

    /**
     * Writes milliseconds since 1970 as an NTP time stamp (seconds since 1900 modulo 2^32, then
     * the binary fraction of a second).
     */
    private static void writeTimeStamp(byte[] buffer, int offset, long time) {
        long seconds = time / 1000L;
        long milliseconds = time - seconds * 1000L;
        seconds += OFFSET_1900_TO_1970;
        long fraction = milliseconds * 0x100000000L / 1000L;
        write32(buffer, offset, seconds);
        write32(buffer, offset + 4, fraction);
    }

    private static void write32(byte[] buffer, int offset, long value) {
        buffer[offset] = (byte) (value >> 24);
        buffer[offset + 1] = (byte) (value >> 16);
        buffer[offset + 2] = (byte) (value >> 8);
        buffer[offset + 3] = (byte) value;
    }
}
