/* Stand-in for the app's backend server: one user account, kept in ApiStandIn.users by e-mail.
 * password is what the app sends, the MD5 hex of the typed password (utils/Md5AES). */
package server;

public class User {
    public int id;
    public String email;
    public String nickName;
    public String password;

    public User(int id, String email, String nickName, String password) {
        this.id = id;
        this.email = email;
        this.nickName = nickName;
        this.password = password;
    }
}
