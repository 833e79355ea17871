// Stand-in for the Gensee live SDK's State: the publish/record state passed to room callbacks (never sent here).
package com.gensee.routine;

public class State {
}
