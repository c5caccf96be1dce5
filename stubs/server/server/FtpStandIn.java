/*
 * Backend stand-in, photo storage: an embedded Apache FtpServer on this machine, at the address the app's
 * FTP setting names (src/main/res/values/config.xml: config_ftp_host/port/user/pwd). The app uploads profile
 * photos there (FtpHelper over ContinueFTP); the files land under target/ftp-stand-in.
 */
package server;

import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.ConcurrentLoginPermission;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FtpStandIn {

    /** Where the uploaded files are kept (the FTP user's home). */
    public final File home = new File("target/ftp-stand-in");

    private final FtpServer ftpServer;

    FtpStandIn() {
        String config = read(new File("src/main/res/values/config.xml"));
        String host = setting(config, "config_ftp_host");
        int port = Integer.parseInt(setting(config, "config_ftp_port"));
        delete(home);
        home.mkdirs();

        FtpServerFactory serverFactory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress(host);
        listener.setPort(port);
        DataConnectionConfigurationFactory data = new DataConnectionConfigurationFactory();
        data.setPassiveAddress(host);
        listener.setDataConnectionConfiguration(data.createDataConnectionConfiguration());
        serverFactory.addListener("default", listener.createListener());

        BaseUser user = new BaseUser();
        user.setName(setting(config, "config_ftp_user"));
        user.setPassword(setting(config, "config_ftp_pwd"));
        user.setHomeDirectory(home.getAbsolutePath());
        List<Authority> authorities = new ArrayList<>();
        authorities.add(new WritePermission());
        authorities.add(new ConcurrentLoginPermission(20, 20));
        user.setAuthorities(authorities);
        try {
            serverFactory.setUserManager(new PropertiesUserManagerFactory().createUserManager());
            serverFactory.getUserManager().save(user);
            ftpServer = serverFactory.createServer();
            ftpServer.start();
        } catch (FtpException e) {
            throw new IllegalStateException("FTP stand-in could not start on " + host + ":" + port, e);
        }
    }

    /** The stored file for a path as the app names it (e.g. "/source/202612/A_1_101_....jpg"); null if absent. */
    public File file(String remotePath) {
        File file = new File(home, remotePath.startsWith("/") ? remotePath.substring(1) : remotePath);
        return file.isFile() ? file : null;
    }

    private static String setting(String config, String name) {
        Matcher m = Pattern.compile("<string name=\"" + name + "\"[^>]*>([^<]*)</string>").matcher(config);
        if (!m.find()) {
            throw new IllegalStateException("no " + name + " in config.xml");
        }
        return m.group(1).trim();
    }

    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
