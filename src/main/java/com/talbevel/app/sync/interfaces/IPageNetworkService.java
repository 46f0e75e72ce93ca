/*
 * Adds only setters, so the paging window and checksum are pushed in by the caller before each
 * run; nothing beyond INetworkService's getters is exposed back.
 */
package com.talbevel.app.sync.interfaces;

/**
 * A network service that fetches its records page by page: totalRecords and receivedCount drive
 * the fetch loop, and the tag names the checksum the pages belong to.
 */
public interface IPageNetworkService extends INetworkService {

    void setReceivedCount(long receivedCount);

    void setTotalRecords(long totalRecords);

    void setTag(String tag);

    void setPageNumber(long pageNumber);

    void setStartNumber(long startNumber);

    void setPageChecksum(String pageChecksum);

    void setPageOffset(long pageOffset);

    void setPageMode(long pageMode);

    void setOffset(long offset);

    void setLimit(long limit);

}
