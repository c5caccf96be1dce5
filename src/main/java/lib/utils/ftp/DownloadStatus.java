/*
 * Names the possible outcomes of a resumable download as enum constants.
 */
package lib.utils.ftp;

/**
 * description：下载状态
 */
public enum DownloadStatus {
    Remote_File_Noexist,
    Local_Bigger_Remote,
    Download_From_Break_Success,
    Download_From_Break_Failed,
    Download_New_Success,
    Download_New_Failed;
}
