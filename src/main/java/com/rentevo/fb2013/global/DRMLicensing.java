package com.rentevo.fb2013.global;

import android.os.Bundle;

import com.rentevo.lib.GvDrmActivity;
import com.rentevo.lib.profile.GvProfileData;
import com.rentevo.lib.utils.GvUtils;

/**
 * Launch entry: fills GvProfileData, builds the profile bundle and hands off to the game activity.
 */
public class DRMLicensing extends GvDrmActivity {
    
    @Override
    public void onCreate(Bundle icicle) {
        // Only the corporation code is set before super.onCreate; all other fields follow that
        // call.
        GvProfileData.setCorporationCode((byte) 1);    //- 1. 법인코드 지정
        
        super.onCreate(icicle);
        GvUtils.setDebugLogEnable(true);
        //- 여기서 부터 각종 정보를 설정한다.
        GvProfileData.setComponentName("com.rentevo.fb2013.global.GameActivity");            //- 3. Component Name 설정
        GvProfileData.setGid(26408);                                   //- 4. 게임 아이디 설정
        GvProfileData.setCompany((byte) 5);                      //- 5. 회사 코드 설정
        GvProfileData.setSale_cd((byte) 14);                       //- 6. 판매 코드 설정
        GvProfileData.setUsingNetworkEncryption(false);    //- 7. 네트워크 암호화 설정
        GvProfileData.setNeedToCheckSIM(false);//- 8. SIM 체크 기능 설정
        GvProfileData.setCihEmbers("YOUR_CIH_EMBERS");
        GvProfileData.setFlurryApiKey("YOUR_FLURRY_API_KEY");
        
        GvProfileData.setUseTestServer(false);
        
        GvProfileData.setServerType((byte) 0);
        GvProfileData.setPushServiceType(GvProfileData.PUSH_GCM);
        GvProfileData.setGcmSenderIds("YOUR_GCM_SENDER_ID");
        
        // Every profile setter stays above this line so the bundle is built from the final values.
        GvProfileData.makeProfileBundleData();

        startGameActivity(); //- 이 호출 이전에 반드시 GvProfileData를 로딩해 두어야 한다.
    }
}
