// Stand-in for the Gensee live SDK's LiveodItem: an on-demand insert item passed to ILodCallBack (never sent here).
package com.gensee.routine;

public class LiveodItem {
}
