// Stand-in for the Baidu Map SDK search (com.baidu.mapapi.search), written for this project.
package com.baidu.mapapi.search.core;

public class SearchResult {
    public enum ERRORNO { NO_ERROR, RESULT_NOT_FOUND }

    public ERRORNO error;
}
