#!/usr/bin/env bash
# Makes the stand-in server's TLS key (for the https host names the app calls) and a trust
# store holding its certificate, which the test JVM is pointed at (javax.net.ssl.trustStore).
set -euo pipefail
cd "$(dirname "$0")/../target"
[ -f stub-trust.p12 ] && exit 0
rm -f stub-key.p12 stub.cer
keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -storetype PKCS12 \
    -keystore stub-key.p12 -storepass stubstub -keypass stubstub -dname CN=attendance.example \
    -ext SAN=dns:attendance.example,dns:payroll.example,dns:leave-portal.example,dns:api.attendance.example,dns:attendance-api.example,dns:attendance-portal.example,dns:attendance-server.example,dns:inquiry.example,dns:payroll-api.example,dns:portal.example,dns:school-portal.example,dns:staffportal.example,ip:203.0.113.10,ip:192.168.1.150,dns:localhost,dns:fcm.googleapis.com,dns:iid.googleapis.com 2>/dev/null
keytool -exportcert -alias stub -keystore stub-key.p12 -storepass stubstub -file stub.cer 2>/dev/null
keytool -importcert -noprompt -alias stub -file stub.cer -storetype PKCS12 \
    -keystore stub-trust.p12 -storepass stubstub 2>/dev/null
