// Stand-in for the Gensee live SDK's ServiceType: the kind of room joined (live cast only here).
package com.gensee.common;

public enum ServiceType {
	ST_CASTLINE
}
