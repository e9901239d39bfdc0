package com.syrovan.home;

import com.syrovan.api.HMDefines.LanSearchInfo;

import java.util.ArrayList;
import java.util.List;

// Filled by the LAN search screen, which is not part of this project.
public class LanListActivity {
	
	public static final List<LanSearchInfo> searchResults = new ArrayList<LanSearchInfo>();
}
