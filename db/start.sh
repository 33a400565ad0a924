#!/bin/sh
# Starts the MariaDB server on localhost:3306 (root, empty password) and loads the schema.
set -e
cd "$(dirname "$0")"
command -v mariadbd >/dev/null || { apt-get update -q && DEBIAN_FRONTEND=noninteractive apt-get install -y -q mariadb-server; }
if ! mariadb -h127.0.0.1 -P3306 -uroot -e '' 2>/dev/null; then
    [ -d data ] || mariadb-install-db --user=root --datadir="$PWD/data" --auth-root-authentication-method=normal >install.log
    mariadbd --user=root --datadir="$PWD/data" --bind-address=127.0.0.1 --port=3306 --socket=/tmp/133ex04db.sock >mariadb.log 2>&1 &
    i=0
    until mariadb -h127.0.0.1 -P3306 -uroot -e '' 2>/dev/null; do
        i=$((i + 1)); [ $i -le 60 ] || { cat mariadb.log; exit 1; }; sleep 1
    done
fi
mariadb -h127.0.0.1 -P3306 -uroot < 133ex04db.sql
