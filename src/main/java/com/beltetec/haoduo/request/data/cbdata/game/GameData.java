package com.beltetec.haoduo.request.data.cbdata.game;

import java.io.Serializable;

public class GameData implements Serializable {
}
