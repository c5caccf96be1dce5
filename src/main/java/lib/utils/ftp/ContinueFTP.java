/*
 * Wraps a single Apache Commons Net FTPClient to connect, create remote directories and transfer
 * files with resume support in both directions. Settings come from EnvironmentConfigUtil or from
 * constructor arguments; connect must succeed before download or upload, which both switch to
 * passive binary mode. Uploads write under a name with a _tmp suffix and rename it on success, so
 * an interrupted upload leaves a partial temp file that a later call resumes from its size.
 * Downloads resume by appending to an existing local file, and isSuccess folds UploadStatus values
 * to 1, 0 or -1.
 */
package lib.utils.ftp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import lib.utils.environment.EnvironmentConfigUtil;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

public class ContinueFTP{
    /**
     * Appended to the remote name while an upload runs; a file with this suffix marks an
     * unfinished upload that upload resumes.
     */
    private static final String TEMP_FILE_SUFFIX        = "_tmp";

    /**
     * Two minutes in milliseconds (2*60*1000 = 120000), set by every constructor as the connect
     * timeout.
     */
    private static final int DEFAULT_CONNECT_TIMEOUT = 2 * 60 * 1000;

    /**
     * One client serves all methods, so calls on an instance share one control connection and its
     * working directory.
     */
    private FTPClient ftpClient = new FTPClient();

    private String ftp_host ;
    private String ftp_port ;
    private String ftp_account ;
    private String ftp_passwd ;
    private String remotePath  ;

    /**
     * A null remotePath makes connect skip creating a directory.
     */
    public ContinueFTP(String remotePath) {
        this.ftp_host = EnvironmentConfigUtil.getFtpUrl();
        this.ftp_port = EnvironmentConfigUtil.getFtpPort();
        this.ftp_account = EnvironmentConfigUtil.getFtpUser();
        this.ftp_passwd = EnvironmentConfigUtil.getFtpPwd();
        this.remotePath = remotePath;
        ftpClient.setConnectTimeout(DEFAULT_CONNECT_TIMEOUT);
    }

    public ContinueFTP(String remotePath,String ftp_host,String ftp_port,String ftp_account,String ftp_passwd) {
        this.ftp_host = ftp_host;
        this.ftp_port = ftp_port;
        this.ftp_account = ftp_account;
        this.ftp_passwd = ftp_passwd;
        this.remotePath = remotePath;
        ftpClient.setConnectTimeout(DEFAULT_CONNECT_TIMEOUT);
    }

    public ContinueFTP() {
        this(null);

    }

    public FTPClient getFtpClient() {
        return ftpClient;
    }

    public void setFtpClient(FTPClient ftpClient) {
        this.ftpClient = ftpClient;
    }

    /**
     * 如果目录不存在，创建远程目录
     *
     * @param paths
     * @return
     */
    public boolean makeSubDir(String... paths) {
        // Never set to false; failure is reported only by the early return in the catch.
        boolean result = true;

        for (int i = 0; i < paths.length; i++) {
            // Only paths containing a slash are walked and a bare "/" is skipped, so a plain name
            // like "logs" creates nothing.
            if (paths[i].contains("/") && !paths[i].equalsIgnoreCase("/")) {
                if (paths[i].startsWith("/")) {
                    paths[i] = paths[i].substring(1);
                }

                // Example: "/a/b/c" loses its leading slash, splits into a, b, c, and creates a,
                // a/b, a/b/c in turn, relative to the current working directory.
                String[] nokes = paths[i].split("/");

                String node = null;

                int index = 0;
                while (index < nokes.length) {
                    if (null != node) {
                        node = node + "/" + nokes[index];
                    } else {
                        node = nokes[index];
                    }

                    try {
                        if (!node.equals("/") && node != null) {
                            // The boolean result is ignored, so an already existing directory does
                            // not stop the walk; only an IOException returns false.
                            ftpClient.makeDirectory(node);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        return false;
                    }

                    index = index + 1;
                }
            }
        }
        return result;
    }

    /**
     *连接到服务器
     *
     * @return true连接成功，false连接失败
     * @throws IOException
     */
    public boolean connect() throws IOException {

        // parseInt throws NumberFormatException if the stored port string is not a decimal number.
        ftpClient.connect(ftp_host, Integer.parseInt(ftp_port));
        // Login is tried only after a positive 2xx greeting; a bad greeting or failed login
        // disconnects and returns false.
        if (FTPReply.isPositiveCompletion(ftpClient.getReplyCode())
                && ftpClient.login(ftp_account, ftp_passwd)) {
            try {
                if (null != remotePath) {
                    // Creates remotePath without entering it; a failure, such as an existing
                    // directory, still lets connect return true.
                    ftpClient.makeDirectory(remotePath);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return true;
        }
        disconnect();
        return false;

    }

    /**
     * 链接指定的FTP服务器
     *
     * @param hostname
     * @param port
     * @param username
     * @param password
     * @return
     * @throws IOException
     */
    public boolean connect(String hostname, int port, String username,
                           String password) throws IOException {

        // Uses the given credentials instead of the fields and creates no remotePath directory.
        ftpClient.connect(hostname, port);
        if (FTPReply.isPositiveCompletion(ftpClient.getReplyCode())
                && ftpClient.login(username, password)) {
            return true;
        }
        disconnect();
        return false;

    }

    /**
     * 文件下载(带断点)
     *
     * @param remote
     * @param local
     * @return
     * @throws IOException
     */
    public boolean download(String remote, String local)
            throws IOException {
        boolean flag = false;
        ftpClient.enterLocalPassiveMode();
        ftpClient.setFileType(FTP.BINARY_FILE_TYPE);

        File localFile = new File(local);

        FTPFile[] files = ftpClient.listFiles(remote);
        // Exactly one listing entry is required; a missing file or a directory listing several
        // entries ends with false.
        if (files.length != 1) {
            System.out.println("远程文件不唯一");
            return flag;
        }

        long lRemoteSize = files[0].getSize();
        if (localFile.exists()) {
            // Append mode places the retrieved bytes after the existing local bytes.
            OutputStream out = new FileOutputStream(localFile, true);
            System.out.println("本地文件大小为:" + localFile.length());
            // Example: a 500-byte local copy of a 500-byte remote file stops here with false,
            // leaving the file unchanged.
            if (localFile.length() >= lRemoteSize) {
                System.out.println("本地文件大小大于远程文件大小，下载中止");
                out.close();
                return flag;
            }
            //进行断点续传
            ftpClient.setRestartOffset(localFile.length());
            // With the restart offset at the local length, e.g. 300 of a 1000-byte file, the
            // server sends bytes 300 to 999, which are appended.
            flag = ftpClient.retrieveFile(remote, out);
            out.close();
        } else {
            OutputStream out = new FileOutputStream(localFile);
            flag = ftpClient.retrieveFile(remote, out);
            out.close();
        }
        return flag;

    }

    /**
     * 上传文件
     *
     * @param local
     *            本地文件路径
     * @param remote
     *            远程文件路径
     * @return 返回上传结果
     * @throws IOException
     */
    public UploadStatus upload(String local, String remote) throws IOException {
        //设置PassiveMode传输
        ftpClient.enterLocalPassiveMode();
        //设置以二进制流的方式传输
        ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
        //是否包含/
        String remoteFileName = remote;
        // Splits into directory and name; "/x/y/f.txt" gives directory "/x/y/" and name "f.txt".
        if (remote.contains("/")) {
            remoteFileName = remote.substring(remote.lastIndexOf("/") + 1);
            String directory = remote.substring(0, remote.lastIndexOf("/") + 1);
            // If the directory can be entered directly nothing is created, and later listing and
            // storing happen there.
            if (!directory.equalsIgnoreCase("/")
                    && !ftpClient.changeWorkingDirectory(directory)) {

                // Walks the path one segment at a time from the root for absolute paths, else
                // from the current working directory, creating missing ones.
                int start = 0;

                int end = 0;
                if (directory.startsWith("/")) {
                    start = 1;
                    ftpClient.changeWorkingDirectory("/");
                }
                // Example for "/x/y/": start 1, end 2 gives "x"; start 3, end 4 gives "y"; then
                // indexOf from 5 returns -1, so end <= start breaks the loop.
                end = directory.indexOf("/", start);
                while (true) {
                    String subDirectory = remote.substring(start, end);
                    // Each segment is entered, or created then entered; a failed create returns
                    // Create_Directory_Fail with the working directory partly advanced.
                    if (!ftpClient.changeWorkingDirectory(subDirectory)) {
                        if (ftpClient.makeDirectory(subDirectory)) {
                            ftpClient.changeWorkingDirectory(subDirectory);
                        } else {
                            System.out.println("创建目录失败");
                            return UploadStatus.Create_Directory_Fail;
                        }
                    }
                    start = end + 1;
                    end = directory.indexOf("/", start);
                    // 检查所有目录是否创建完毕
                    if (end <= start) {
                        break;
                    }
                }

            }
        }

        UploadStatus status;
        //检查远程文件是否存在
        FTPFile[] files = ftpClient.listFiles(remoteFileName);
        File localFile = new File(local);
        // A finished remote file of equal size gives File_Exits and a larger one
        // Remote_Bigger_Local, both without any transfer.
        if (files.length == 1) {
            long remoteSize = files[0].getSize();

            if (remoteSize == localFile.length()) {
                status = UploadStatus.File_Exits;
            } else if (remoteSize > localFile.length()) {
                status = UploadStatus.Remote_Bigger_Local;
            } else {
                //删除远程文件
                // A smaller remote file is deleted and the whole file is uploaded again.
                if (!ftpClient.deleteFile(files[0].getName())) {
                    status = UploadStatus.Delete_Remote_Faild;
                } else {
                    InputStream newInputStream = new FileInputStream(localFile);
                    // Stores under the temp name and renames only after a successful store, so a
                    // broken transfer leaves just the temp file.
                    if (ftpClient.storeFile(remoteFileName + TEMP_FILE_SUFFIX, newInputStream)) {
                        ftpClient.rename(remoteFileName + TEMP_FILE_SUFFIX, remoteFileName);
                        status = UploadStatus.Upload_New_File_Success;
                    } else {
                        status = UploadStatus.Upload_New_File_Failed;
                    }
                    newInputStream.close();
                }
            }

        } else {
            // With no finished file, a temp file of the same base name counts as an earlier
            // interrupted upload.
            FTPFile[] tfiles = ftpClient.listFiles(remoteFileName + TEMP_FILE_SUFFIX);
            if (tfiles.length == 1) {
                long tremoteSize = tfiles[0].getSize();
                InputStream inputStream = new FileInputStream(localFile);
                // skip reports the bytes actually skipped; resuming needs it to equal the temp
                // size, e.g. 400 skipped of a 1000-byte file sends the remaining 600 from offset
                // 400.
                long localSize2 = inputStream.skip(tremoteSize);
                // Skip the part already uploaded
                if (localSize2 == tremoteSize) {
                    ftpClient.setRestartOffset(tremoteSize);
                    boolean flag = ftpClient.storeFile(remoteFileName + TEMP_FILE_SUFFIX, inputStream);
                    if(flag){
                        inputStream.close();
                        ftpClient.rename(remoteFileName + TEMP_FILE_SUFFIX, remoteFileName);
                        return UploadStatus.Upload_From_Break_Success;
                    }
                }
                // Reached when resuming was impossible or its store failed: the temp file is
                // deleted and the whole file is sent again.
                if (!ftpClient.deleteFile(remoteFileName + TEMP_FILE_SUFFIX)) {
                    status = UploadStatus.Delete_Remote_Faild;
                } else {
                    InputStream newInputStream = new FileInputStream(localFile);
                    if (ftpClient.storeFile(remoteFileName + TEMP_FILE_SUFFIX, newInputStream)) {
                        ftpClient.rename(remoteFileName + TEMP_FILE_SUFFIX, remoteFileName);
                        status = UploadStatus.Upload_New_File_Success;
                    } else {
                        status = UploadStatus.Upload_New_File_Failed;
                    }
                    newInputStream.close();
                }
            } else {
                // Neither final nor temp file exists, so the whole file is stored fresh under the
                // temp name.
                InputStream inputStream = new FileInputStream(local);
                if(ftpClient.storeFile(remoteFileName + TEMP_FILE_SUFFIX, inputStream)){
                    ftpClient.rename(remoteFileName + TEMP_FILE_SUFFIX,remoteFileName);
                    status = UploadStatus.Upload_New_File_Success;
                }else {
                    status = UploadStatus.Upload_New_File_Failed;
                }
                inputStream.close();
            }
        }
        return status;

    }

    /**
     * 测试是否成功
     *
     * @param
     * @return
     */
    public static int isSuccess(UploadStatus uploadStatus) {

        int result = 1;
        // File_Exits maps to 0, the three success statuses to 1, and every other status, including
        // Remote_Bigger_Local, to -1.
        switch (uploadStatus) {
            case File_Exits:
                result = 0;
                break;
            case Create_Directory_Success:
            case Upload_New_File_Success:
            case Upload_From_Break_Success:
                result = 1;
                break;
            default:
                result = -1;
                break;
        }

        return result;
    }




    /**
     * 断开连接
     *
     * @throws IOException
     */
    public void disconnect() throws IOException {
        // Disconnects only an open connection, so calls before connect or repeated calls do
        // nothing.
        if (ftpClient.isConnected()) {
            ftpClient.disconnect();
        }
    }

}
