package app.imageutil;

/**
 * Progress hook for IoUtils.copyStream. total may be an estimate.
 */
public interface CopyListener {

    /**
     * 复制进度回调
     *
     * @param current 当前已复制的size
     * @param total   总的size
     * @return true - 继续复制；false - 请求中断复制
     */
    boolean onProgress(int current, int total);
}
