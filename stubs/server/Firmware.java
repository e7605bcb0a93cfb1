/* Stand-in for the app's backend server: one firmware version of the engraver; its bytes are the
 * served file ApiStandIn.files[fileName]. */
package server;

public class Firmware {
    public int id;
    public String versionName;
    public String versionNumber;
    public String versionType;
    public String releaseTime;
    public String detail;
    public int forceUpdate;
    public int deviceId;
    public String deviceName;
    public String fileName;

    public Firmware(int id, String versionName, String versionNumber, String versionType, String releaseTime,
                    String detail, int deviceId, String deviceName, String fileName) {
        this.id = id;
        this.versionName = versionName;
        this.versionNumber = versionNumber;
        this.versionType = versionType;
        this.releaseTime = releaseTime;
        this.detail = detail;
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.fileName = fileName;
    }
}
