package com.dc.angry.abstraction.gateway.bean;

import java.util.ArrayList;
import java.util.List;

/** One configured SDK line (config field SDKRouteDatas): region, protocol, hosts and port. */
public class Protocol2Data {
    public String region = "";
    public int regionId;
    public String protocol = "HTTPS";
    public List<String> hosts = new ArrayList<>();
    public String port = "";
}
