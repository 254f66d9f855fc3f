#!/usr/bin/env bash
# Starts the stand-in servers that the app talks to on this machine, each only if its port is not
# open yet, and waits until they listen: Prosody (XMPP, port 5225), the SignalR hub (stubs/hub,
# port 8088), the vendor's web services (stubs/server, HTTPS port 443) and Debian's chrony (NTP,
# UDP port 123), which serves this machine's own clock and sets none. The first run makes one key
# and certificate for every host of stubs/hosts, and a trust store for the JVM (target/stubs).
# stubs/stop.sh stops what this started.
set -euo pipefail
cd "$(dirname "$0")/.."
run="$PWD/target/stubs"
mkdir -p "$run"
export STUBS_RUN="$run"

if [ ! -f "$run/truststore.p12" ]; then
    san=$(grep -v '^#' stubs/hosts | awk '{for (i = 2; i <= NF; i++) printf "DNS:%s,", $i}')
    openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj /CN=stubs -addext "subjectAltName=${san%,}" \
        -keyout "$run/stubs.key" -out "$run/stubs.crt" 2>/dev/null
    openssl pkcs12 -export -in "$run/stubs.crt" -inkey "$run/stubs.key" -name stubs \
        -out "$run/keystore.p12" -passout pass:changeit
    keytool -importcert -noprompt -alias stubs -file "$run/stubs.crt" -storetype PKCS12 \
        -keystore "$run/truststore.p12.tmp" -storepass changeit >/dev/null 2>&1
    mv "$run/truststore.p12.tmp" "$run/truststore.p12"
fi

listening() { (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null || [ -n "$(ss -Hlun "sport = :$1")" ]; }

start() { # port name command...
    local port=$1 name=$2
    shift 2
    listening "$port" && return 0
    nohup "$@" >"$run/$name.out" 2>&1 &
    echo $! >"$run/$name.pid"
    for _ in $(seq 300); do
        listening "$port" && return 0
        sleep 0.2
    done
    echo "$name did not start; see $run/$name.out" >&2
    return 1
}

# The agents' XMPP accounts come from the seed data, with its passwords at every start (the web
# server's UpdateUserPassword changes them).
mkdir -p "$run/prosody-data"
python3 -c 'import json, sys; [print(a["user"], a["password"]) for a in json.load(open(sys.argv[1]))["xmppAccounts"]]' \
        stubs/server/seed.json | while read -r user password; do
    prosodyctl --config "$PWD/stubs/prosody/prosody.cfg.lua" register "$user" chatserver.example "$password" >/dev/null
done
start 5225 prosody prosody --config "$PWD/stubs/prosody/prosody.cfg.lua"
start 8088 hub stubs/hub/run.sh
start 443 server stubs/server/run.sh
start 123 ntp chronyd -d -x -u root "local stratum 10" "allow 127.0.0.1" "port 123" "cmdport 0" \
    "bindaddress 127.0.0.1" "pidfile $run/chronyd.pid"
