#!/usr/bin/env bash
# bash run.sh test [mvn args]        runs the tests
# bash run.sh start [key=value ...]  starts the app under Robolectric (key=value go on the launch intent)
# Both run the stand-in server (stubs/server) on 127.0.0.1:80/443 meanwhile; the test JVM reaches it
# through target/stub/hosts and trusts target/stub/stub.p12 (flags in pom.xml's surefire argLine).
set -e
cd "$(dirname "$0")"
mode=$1
shift || true
case "$mode" in test | start) ;; *) echo "usage: bash run.sh test [mvn args] | start [key=value ...]" >&2; exit 2 ;; esac

stub=target/stub
mkdir -p $stub
echo "127.0.0.1 localhost $(hostname) www.googleapis.com config.example goparento.com" > $stub/hosts
[ -f $stub/stub.p12 ] || keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub \
    -ext SAN=dns:www.googleapis.com,dns:config.example,dns:goparento.com,dns:localhost,ip:127.0.0.1 \
    -keystore $stub/stub.p12 -storetype PKCS12 -storepass stubpass
java stubs/server/StubServer.java $stub/stub.p12 stubpass stubs/server/data > $stub/server.log 2>&1 &
server=$!
trap 'kill $server 2> /dev/null' EXIT
for i in $(seq 80); do
    grep -qs '^ready' $stub/server.log && (: > /dev/tcp/127.0.0.1/443) 2> /dev/null && break
    kill -0 $server 2> /dev/null || break
    sleep 0.25
done
grep -qs '^ready' $stub/server.log || { echo "stand-in server did not start:" >&2; cat $stub/server.log >&2; exit 1; }

if [ "$mode" = test ]; then
    mvn -B test "$@"
else
    extras=$(IFS=';'; echo "$*")
    mvn -B -q test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false -Dlaunch.extras="$extras"
fi
